/*
 * Manages the mini-app JS framework package: which version directory is in use, downloading newer
 * versions, and reporting readiness to a one-shot callback. All state is static: frameworkStatus
 * (set to 0 at load start, 1 while fetching or checking, 2 when ready, -1 on failure),
 * frameworkDir and currentVersion for the version in use, and a cached service.js text.
 * loadFramework stores the callback and then, on a worker thread, takes one of two paths. Either
 * it validates the saved local version, reports success at once and then checks for a remote
 * update, or it fetches and downloads the remote package first and reports that outcome.
 * notifyResult delivers on the main thread and then clears the callback, so each registered
 * callback gets at most one result.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.tuya.smart.gzlminiapp.core.callback.IResultCallback;
import com.tuya.smart.gzlminiapp.core.version.GZLVersion;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * This is data manager for mini app framework
 *
 */
public class MiniAppFrameworkManager {
    /**
     * Volatile because it is written on the ThreadUtils worker and may be read from other threads.
     */
    public static volatile int frameworkStatus;

    public static String frameworkDir;
    public static String serviceJsContent;
    public static String currentVersion;

    /**
     * A single global slot. A second loadFramework call before the first result arrives replaces
     * the earlier callback, and the earlier one then receives nothing.
     */
    public static IResultCallback<MiniAppInfo2> callback;

    /**
     * 框架版本状态
     */
    public enum FrameworkVersionStatus {
        UN_KNOW,
        PREVIEW,
        GRAY,
        PRODUCT
    }

    public static void setResultCallback(IResultCallback<MiniAppInfo2> callback) {
        MiniAppFrameworkManager.callback = callback;
    }

    public static IResultCallback getCallback() {
        return callback;
    }

    /**
     * The lookup and the clearing both happen inside the posted runnable. The callback registered
     * when the runnable runs gets the result, which may not be the one registered when it was
     * posted.
     */
    public static void notifyResult(final MiniAppInfo2 result) {
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (MiniAppFrameworkManager.getCallback() != null) {
                    MiniAppFrameworkManager.getCallback().onResult(result);
                    MiniAppFrameworkManager.setResultCallback(null);
                }
            }
        });
    }

    public static void checkFrameworkVersion() {
        String localVersion = MiniAppCacheCleaner.getFrameworkVersion();
        updateFramework(localVersion);
    }

    /**
     * Runs synchronously and includes a network fetch, so it belongs off the main thread, as in
     * the load paths. A download happens only when a local version exists and differs from the
     * remote jssdk version. With no saved version, nothing is downloaded here.
     */
    public static void updateFramework(String localVersion) {
        // Old directories are removed before fetching, only when the saved version is the one in use.
        if (TextUtils.isEmpty(currentVersion) || TextUtils.equals(currentVersion, localVersion)) {
            deleteOldVersions(localVersion);
        }
        MiniAppInfo2<MiniAppFrameworkInfo> resultInfo = fetchFrameworkInfo();

        // A failed fetch (data null) ends the check without reporting anything.
        if (resultInfo.data != null) {
            MiniAppFrameworkInfo frameworkInfo = resultInfo.data;
            String remoteVersion = frameworkInfo.getJssdkVersion();
            if (!TextUtils.isEmpty(localVersion) && !TextUtils.equals(localVersion, remoteVersion)) {
                // 本地版本不为空，进行下载
                downloadFramework(frameworkInfo);
            }
        }
    }

    /**
     * 删除除当前版本目录和 Temp 目录以外的所有文件
     */
    public static void deleteOldVersions(String localVersion) {
        // Every plain file in the root is deleted, and so is every directory except the one named
        // localVersion and "Temp". Example: with localVersion "1.2.0" and entries 1.1.0/, 1.2.0/,
        // Temp/ and a.zip, only 1.1.0/ and a.zip are removed. With a null or empty localVersion,
        // every directory except Temp is removed.
        String frameworkDir = MiniAppPackageManager.getInstance().getFrameworkRootDir();
        File fileDir = new File(frameworkDir);
        if (fileDir.exists() && fileDir.isDirectory()) {
            File[] files = fileDir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    String fileName = file.getName();
                    if (!file.isDirectory() || (!TextUtils.equals(fileName, localVersion) && !TextUtils.equals(fileName, "Temp"))) {
                        FileUtils2.delete(file);
                    }
                }
            }
        }
    }

    /**
     * 更新并下载最新框架版本
     */
    public static int downloadFramework(@NonNull MiniAppFrameworkInfo frameworkInfo) {
        // Returns 90909090 on success. Returns 10001 for an empty version or when the downloader
        // throws. Any other code comes straight from MiniAppDownloader, which is given the temp
        // dir and the target version dir.
        DebugLog.startFrameworkDownload();
        String version = frameworkInfo.getJssdkVersion();
        if (TextUtils.isEmpty(version)) {
            return 10001;
        }
        String frameworkDir = MiniAppPackageManager.getInstance().getFrameworkDir(version);
        String tempDir = MiniAppPackageManager.getInstance().getTempDir();
        String errorMessage = "";
        int updateCode;
        try {
            updateCode = MiniAppDownloader.download(frameworkInfo, tempDir, frameworkDir);
        } catch (Exception e) {
            updateCode = 10001;
            errorMessage = e.toString();
        }
        // On success, the saved version and version status are updated, so the next local load
        // picks this version up. frameworkDir and currentVersion are set only if still empty, so a
        // version already in use stays in use.
        if (updateCode == 90909090) {
            //更新成功，修改版本号
            MiniAppCacheCleaner.saveFrameworkVersion(version);
            MiniAppPreferences.putValue("miniapp_framework_version_status"
                    , frameworkInfo.getVersionStatus());
            if (TextUtils.isEmpty(MiniAppFrameworkManager.frameworkDir)) {
                //第一次下载，设置当前框架目录
                MiniAppFrameworkManager.setFrameworkDir(frameworkDir);
            }
            if (TextUtils.isEmpty(MiniAppFrameworkManager.currentVersion)) {
                //第一次下载，设置当前版本
                MiniAppFrameworkManager.currentVersion = version;
            }
            DebugLog.endFrameworkDownload();
            DebugLog.setFrameworkVersion(version);
        } else {
            // Failures are sent to StepTracker with the package URL and the exception text. The
            // text stays empty when the downloader returned a failure code without throwing.
            Map<String, String> params = new HashMap<>();
            params.put("url", frameworkInfo.getJssdkUrl());
            params.put("errorMsg",errorMessage);
            StepTracker.Companion.getDEFAULT().trackWithParams(StepTracker.Step.BASE_JS_LIB, null, null, params);
        }
        return updateCode;
    }

    /**
     * The callback is stored before the worker starts, so no result can be posted before it is
     * registered.
     */
    public static void loadFramework(IResultCallback<MiniAppInfo2> result) {
        // 设置全局获取框架的回调
        setResultCallback(result);

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // 调用loadFramework后重新设置状态未初始化
                setFrameworkStatus(0);
                // DebugScripts.enableOnlineTest switches loading to the fixed "online_test"
                // directory instead of the saved version.
                if (DebugScripts.enableOnlineTest) {
                    loadOnlineTestEntry();
                } else {
                    loadLocalFrameworkEntry();
                }
            }
        });
    }

    /**
     * 小程序基础库加载主入口
     */
    public static void loadLocalFrameworkEntry() {
        // The saved version is accepted only if its directory holds service.js, view.js and
        // page-frame.html. Otherwise the remote path runs.
        String version = MiniAppCacheCleaner.getFrameworkVersion();
        boolean checkSuccess = false;
        String localVersionPath = null;
        if (!TextUtils.isEmpty(version)) {
            // 如果本地已经有版本包，审查首页模板文件是否存在
            localVersionPath = getValidFrameworkDir(version);
            if (!TextUtils.isEmpty(localVersionPath)) {
                checkSuccess = true;
            }
        }
        if (checkSuccess) {
            setFrameworkDir(localVersionPath);
            currentVersion = version;
            // The status becomes ready and the caller is notified before the update check, so a
            // slow fetch does not hold up loading. A version downloaded by updateFramework is used
            // only from a later load.
            setFrameworkStatus(2);
            // 检查远程版本并更新
            notifyResult(new MiniAppInfo2<>(true));
            updateFramework(version);
        } else {
            // 加载更新最新远程基础库包
            loadRemoteFramework();
        }
    }

    /**
     * 加载更新最新远程基础库包，并进行更新
     */
    public static void loadRemoteFramework() {
        // The status stays 1 through both the fetch and the download. A download failure passes
        // the numeric code as both code and message. A fetch failure passes the fetch's own code
        // and message.
        setFrameworkStatus(1);
        MiniAppInfo2<MiniAppFrameworkInfo> resultInfo = MiniAppFrameworkManager.fetchFrameworkInfo();
        if (resultInfo.data != null) {
            MiniAppFrameworkInfo frameworkInfo = resultInfo.data;
            int ret = downloadFramework(frameworkInfo);
            if (ret == 90909090) {
                setFrameworkStatus(2);
                notifyResult(new MiniAppInfo2<>(true, String.valueOf(ret), String.valueOf(ret)));
            } else {
                setFrameworkStatus(-1);
                // 框架包下载失败
                notifyResult(new MiniAppInfo2<>(false, String.valueOf(ret), String.valueOf(ret)));
            }
        } else {
            setFrameworkStatus(-1);
            // 框架信息请求失败
            notifyResult(new MiniAppInfo2<>(false, resultInfo.errorCode, resultInfo.errorMsg));
        }
    }

    public static void loadOnlineTestEntry() {
        loadOnlineTestVersion();
    }

    /**
     * Validity here is decided by DebugScripts.checkFramework, not by getValidFrameworkDir. On
     * failure, frameworkDir and currentVersion keep their previous values.
     */
    public static void loadOnlineTestVersion() {
        setFrameworkStatus(1);
        String versionPath = MiniAppPackageManager.getInstance().getFrameworkDir("online_test");
        boolean checkSuccess = DebugScripts.checkFramework(versionPath);
        if (checkSuccess) {
            setFrameworkDir(versionPath);
            currentVersion = "online_test";
            setFrameworkStatus(2);
        } else {
            setFrameworkStatus(-1);
        }
        notifyResult(new MiniAppInfo2<>(checkSuccess));
    }

    public static int getFrameworkStatus() {
        return frameworkStatus;
    }

    /**
     * Returns the value it has just stored.
     */
    public static int setFrameworkStatus(int status) {
        frameworkStatus = status;
        return frameworkStatus;
    }

    /**
     * Requests framework info for the running GZLVersion. There are three outcomes: success
     * carrying the business result; failure carrying the server's error message; or, when the
     * result or its response is null, failure with a fixed message.
     */
    public static MiniAppInfo2<MiniAppFrameworkInfo> fetchFrameworkInfo() {
        LangDownloadRequest request = new LangDownloadRequest();
        BusinessResult<MiniAppFrameworkInfo> businessResult = request.requestFrameworkInfo(GZLVersion.getVersion());
        if (businessResult != null) {
            BusinessResponse response = businessResult.getBizResponse();
            if (response != null) {
                if (response.isSuccess()) {
                    return new MiniAppInfo2<>(true, businessResult.getBizResult());
                } else {
                    return new MiniAppInfo2<>(false, null, response.getErrorMsg());
                }
            }
        }
        return new MiniAppInfo2<>(false, "getFrameworkInfoByAtop  response is null");
    }
    public static String getCurrentVersion() {
        return currentVersion;
    }

    /**
     * Reads the int stored from frameworkInfo.getVersionStatus() at download time. 0 maps to
     * preview, 1 to gray and 2 to product; any other value maps to UN_KNOW.
     */
    public static FrameworkVersionStatus getVersionStatus() {
        int frameworkVersionStatus = MiniAppPreferences.getInt("miniapp_framework_version_status");
        switch (frameworkVersionStatus) {
            case 0:
                return FrameworkVersionStatus.PREVIEW;
            case 1:
                return FrameworkVersionStatus.GRAY;
            case 2:
                return FrameworkVersionStatus.PRODUCT;
            default:
                return FrameworkVersionStatus.UN_KNOW;
        }
    }

    /**
     * Returns the version directory only when all three required files exist. Returns null for an
     * empty version or if any file is missing.
     */
    public static String getValidFrameworkDir(String version) {
        if (!TextUtils.isEmpty(version)) {
            String frameworkDir = MiniAppPackageManager.getInstance().getFrameworkDir(version);
            File frameworkFile = new File(frameworkDir, "service.js");
            File viewFile = new File(frameworkDir, "view.js");
            File mainFrameFile = new File(frameworkDir, "page-frame.html");
            if (frameworkFile.exists() && viewFile.exists() && mainFrameFile.exists()) {
                return frameworkDir;
            }
        }
        return null;
    }

    /**
     * This getter and the other path getters return null until a frameworkDir has been set.
     */
    public static String getPageFrameHtmlPath() {
        if (TextUtils.isEmpty(MiniAppFrameworkManager.frameworkDir)) {
            return null;
        }
        return MiniAppFrameworkManager.frameworkDir + File.separator + "page-frame.html";
    }

    public static String getServiceJsPath() {
        if (TextUtils.isEmpty(MiniAppFrameworkManager.frameworkDir)) {
            return null;
        }
        return MiniAppFrameworkManager.frameworkDir + File.separator + "service.js";
    }

    /**
     * Caches the file text after the first successful read. A missing path clears the cache and
     * returns "". A failed read is logged and returns the cache as it was, which at that point is
     * null or empty.
     */
    public static String getServiceJsContent() {
        String servicePath = getServiceJsPath();
        if (TextUtils.isEmpty(servicePath)) {
            MiniAppFrameworkManager.serviceJsContent = null;
            return "";
        }
        if (TextUtils.isEmpty(MiniAppFrameworkManager.serviceJsContent)) {
            try {
                MiniAppFrameworkManager.serviceJsContent = FileUtils2.readString(new FileInputStream(servicePath));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return MiniAppFrameworkManager.serviceJsContent;
    }

    public static String getViewJsPath() {
        if (TextUtils.isEmpty(MiniAppFrameworkManager.frameworkDir)) {
            return null;
        }
        return MiniAppFrameworkManager.frameworkDir + File.separator + "view.js";
    }

    /**
     * If the current version's files are no longer all present, resets the status to 0 and clears
     * the directory, cache and version. A null currentVersion also triggers the reset, because
     * getValidFrameworkDir(null) returns null.
     */
    public static boolean checkCurrentVersion() {
        boolean checkResult = true;
        String path = getValidFrameworkDir(MiniAppFrameworkManager.currentVersion);
        if (path == null) {
            checkResult = false;
        }
        if (!checkResult) {
            MiniAppFrameworkManager.setFrameworkStatus(0);
            MiniAppFrameworkManager.setFrameworkDir(null);
            MiniAppFrameworkManager.currentVersion = null;
        }
        return checkResult;
    }

    /**
     * Every directory change drops the cached service.js text, so getServiceJsContent rereads it
     * from the new directory.
     */
    public static void setFrameworkDir(String dir) {
        MiniAppFrameworkManager.frameworkDir = dir;
        MiniAppFrameworkManager.serviceJsContent = null;
    }
}
