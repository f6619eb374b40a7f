/*
 * Intercepts the three network mini-app APIs apiRequestByAtop, downloadFile and uploadFile,
 * invokes them itself and logs their duration, byte counts or errors; every other API goes on to
 * the next handler. A unique tag starts a timer before the call, and reportNetworkMetrics stops it
 * on a background thread after the caller's callback has run. Sizes count the request and response
 * text, with the file on disk replacing or adding to them for downloads and uploads.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.gzlminiapp.core.app.MiniApp;
import com.tuya.smart.gzlminiapp.core.callback.ISFResultCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class NetworkTimingHandler extends ChainHandler {
    /**
     * Shared by all instances, so two requests started in the same millisecond still get distinct
     * timer tags.
     */
    private static final AtomicLong TAG_SEQ = new AtomicLong();
    public MiniApp miniApp;

    public NetworkTimingHandler(MiniApp miniApp) {
        this.miniApp = miniApp;
    }

    @Override
    public HandleResult doHandle(@NonNull MiniAppRequestEvent requestEvent, @Nullable ISFResultCallback<String> resultCallback) {
        String apiName = requestEvent.apiName;
        if (apiName.equals("apiRequestByAtop") || apiName.equals("downloadFile") || apiName.equals("uploadFile")) {
            // For example "miniapp_network_time<millis>_7" for the seventh tagged request.
            String tag = "miniapp_network_time" + System.currentTimeMillis() + "_" + TAG_SEQ.incrementAndGet();
            TimeRecorder.start(tag);
            // The API is invoked here, so returning CONSUMED keeps later handlers from running it
            // again.
            ApiInvoker.invoke(miniApp.getRuntimeContext(), requestEvent.moduleName, requestEvent.apiName, requestEvent.params, result -> {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
                // Reporting runs on another thread after the caller has its result, so logging
                // never delays the answer.
                ThreadUtils.execute(() -> reportNetworkMetrics(tag, requestEvent.apiName, requestEvent.params, result));
            }, err -> {
                if (resultCallback != null) {
                    resultCallback.onError(err);
                }
                ThreadUtils.execute(() -> reportNetworkError(requestEvent.apiName, err));
            });
            return HandleResult.CONSUMED;
        }
        return HandleResult.NEXT;
    }

    @Override
    public String doExecute(@NonNull MiniAppRequestEvent requestEvent) {
        // Returns the event's stored result unchanged, adding nothing on the synchronous path.
        return requestEvent.result;
    }

    /**
     * Only the three timed APIs are logged, with the request type and error text, plus app id and
     * version when a MiniApp is set.
     */
    public void reportNetworkError(String apiName, String err) {
        if (apiName.equals("apiRequestByAtop") || apiName.equals("downloadFile") || apiName.equals("uploadFile")) {
            Map<String, Object> logMap = new HashMap<>();
            if (apiName.equals("apiRequestByAtop")) {
                logMap.put("requestType", "apiRequestByAtop");
            } else if (apiName.equals("downloadFile")) {
                logMap.put("requestType", "download_file");
            } else {
                logMap.put("requestType", "upload_file");
            }
            logMap.put("networkError", err);
            if (miniApp != null) {
                DebugLog.logNetworkError(logMap, miniApp.getAppId(), miniApp.getAppVersion());
            } else {
                DebugLog.logNetworkError(logMap, null, null);
            }
        }
    }

    public void reportNetworkMetrics(String tag, String apiName, String params, String result) {
        if (apiName.equals("apiRequestByAtop") || apiName.equals("downloadFile") || apiName.equals("uploadFile")) {
            long time = TimeRecorder.stop(tag);
            // A zero or negative time skips the report entirely.
            if (time <= 0) {
                return;
            }
            Map<String, Object> logMap = new HashMap<>();
            logMap.put("time", time);

            // Sizes are byte lengths in the platform default charset, so "héllo" counts 6 bytes
            // under UTF-8.
            long paramLong = (long) params.getBytes().length;
            long dataLong = (long) result.getBytes().length;
            if (apiName.equals("apiRequestByAtop")) {
                logMap.put("requestType", "apiRequestByAtop");
            } else if (apiName.equals("downloadFile")) {
                logMap.put("requestType", "download_file");
                // 文件下载，要从最后返回的结果中获取文件长度
                try {
                    // For downloads the size of the file at data.filePath replaces the response
                    // text length; a parse failure or missing key keeps the text length, and a
                    // path to a missing file gives 0.
                    Map<String, Object> resultMap = JSON.parseObject(result);
                    Map<String, Object> datamap = (Map<String, Object>) resultMap.get("data");
                    String filePath = (String) datamap.get("filePath");
                    dataLong = new File(filePath).length();
                } catch (Exception exception) {
                }
            } else {
                logMap.put("requestType", "upload_file");
                // 文件上传，要从请求参数中获取文件长度
                Map<String, Object> paramsMap = JSON.parseObject(params);
                try {
                    // For uploads the size of the file at data.filePath in the params is added to
                    // the request size.
                    String filePath = (String) ((Map<String, Object>) paramsMap.get("data")).get("filePath");
                    paramLong += new File(filePath).length();
                } catch (Exception exception) {
                }
            }
            logMap.put("dataLong", dataLong);
            // Total traffic, for example 120 request bytes plus a 4096-byte download gives 4216.
            logMap.put("networkFlow", paramLong + dataLong);
            if (miniApp != null) {
                DebugLog.logNetworkFlow(logMap, miniApp.getAppId(), miniApp.getAppVersion());
            } else {
                DebugLog.logNetworkFlow(logMap, null, null);
            }
        }
    }
}
