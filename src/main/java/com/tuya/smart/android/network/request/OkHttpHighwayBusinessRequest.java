/*
 * Builds OkHttp requests for the highway business API. newOKHttpRequest resolves the URL through
 * TuyaHighwayUtil.getRequestUrl, adds the caller's headers plus default channel headers, and picks
 * the verb from the params. DELETE, PUT and POST carry the encrypted business payload from
 * TuyaHighwayUtil.getEncryptData, or an empty body when that yields nothing. GET carries no body.
 */
package com.tuya.smart.android.network.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.HighwayBusinessEncryptResponse;
import com.tuya.smart.android.network.util.TuyaHighwayUtil;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class OkHttpHighwayBusinessRequest {
    private static final String TAG = HighwayBusinessEncryptResponse.class.getSimpleName();
    private static final String METHOD_DELETE = "DELETE";
    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";
    public static final String METHOD_PUT = "PUT";


    /**
     * The body is the Base64 text returned by getEncryptData, sent as-is under this type rather
     * than as key=value pairs.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded");

    /**
     * Caller headers go in first. channel_type and channel_key are added only when the caller
     * lacks them, so a caller value wins and neither key is sent twice. no-cache keeps OkHttp from
     * answering with a stored response, since every call carries a fresh timestamp and signature.
     */
    private static void addHeader(Map<String, String> headers, Request.Builder builder) {
        Set<Entry<String, String>> set = headers.entrySet();
        for (Entry<String, String> entry : set) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        if (!headers.containsKey("channel_type")) {
            builder.addHeader("channel_type", "oem_app");
        }
        if (!headers.containsKey("channel_key")) {
            builder.addHeader("channel_key", TuyaSmartNetWork.mAppId);
        }
        CacheControl cacheControl = new CacheControl.Builder().noCache().build();
        builder.cacheControl(cacheControl);
    }

    /**
     * Builds a multi-line text of URL, business params and URL params. Any serialization exception
     * is caught and gives "".
     */
    private static String businessLog(TuyaApiParams apiParams) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            stringBuilder.append("\nRequestUrl: ");
            stringBuilder.append(apiParams.getRequestUrl());
            stringBuilder.append("\nparameter: ");
            stringBuilder.append(JSON.toJSONString(apiParams.getBusinessParams()));
            stringBuilder.append("\napiParams: ");
            stringBuilder.append(JSON.toJSONString(apiParams.getUrlParams()));
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @NonNull
    private static RequestBody createRequestBody(TuyaApiParams apiParams) {
        String encryptData = TuyaHighwayUtil.getEncryptData(apiParams);
        if (!TextUtils.isEmpty(encryptData)) {
            return RequestBody.create(MEDIA_TYPE, encryptData);
        }
        return RequestBody.create(null, new byte[0]);
    }

    public static Request newOKHttpRequest(TuyaApiParams apiParams, Map<String, String> headers) {
        return newOKHttpRequest(apiParams, headers, null);
    }

    /**
     * The tag is set only when non-empty. An empty resolved URL throws before any header work. The
     * method must match one of the four uppercase constants exactly; for example "post" reaches
     * the default branch and throws.
     */
    public static Request newOKHttpRequest(TuyaApiParams apiParams, Map<String, String> headers, String tag) {
        Request.Builder builder = new Request.Builder();
        if (!TextUtils.isEmpty(tag)) builder.tag(tag);
        String requestUrl = TuyaHighwayUtil.getRequestUrl(apiParams);
        if (TextUtils.isEmpty(requestUrl)) {
            throw new IllegalArgumentException("request url can not be empty.");
        } else {
            businessLog(apiParams);
            builder.url(requestUrl);
            addHeader(headers, builder);
            String httpMethod = apiParams.getHttpMethod();
            if (!TextUtils.isEmpty(httpMethod)) {
                switch (httpMethod) {
                    case METHOD_DELETE:
                        builder.delete(createRequestBody(apiParams));
                        break;
                    case METHOD_PUT:
                        builder.put(createRequestBody(apiParams));
                        break;
                    case METHOD_POST:
                        builder.post(createRequestBody(apiParams));
                        break;
                    case METHOD_GET:
                        builder.get();
                        break;
                    default:
                        throw new IllegalArgumentException("http method not supported");
                }
                return builder.build();
            } else {
                throw new IllegalArgumentException("http method must be set");
            }
        }
    }
}
