// Stand-in for the vendor SDK's cloud response: success flag, error code and message, raw result.
package com.tuya.smart.android.network.http;

public class BusinessResponse {
    public boolean success;
    public String errorCode;
    public String errorMsg;
    public String result;
    public String apiName;
    /** When the cloud answered (ms). */
    public long t = System.currentTimeMillis();

    public boolean isSuccess() { return success; }
    public String getErrorCode() { return errorCode; }
    public String getErrorMsg() { return errorMsg; }
    public String getResult() { return result; }
    public String getApiName() { return apiName; }
    public long getT() { return t; }
}
