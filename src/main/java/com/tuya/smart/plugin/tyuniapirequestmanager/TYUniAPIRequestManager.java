/*
 * Plugin that sends a session-bound API request for a container and reports the outcome through
 * callbacks. apiRequestByAtop() builds request parameters from an AtopBean and passes them to a
 * lazily created Business object, which answers asynchronously. On success the response body, as a
 * String, goes to the success callback inside a SuccessResult; on failure the response's error
 * code and message go to the error callback. The same Business serves later requests and is
 * destroyed with the container.
 */
package com.tuya.smart.plugin.tyuniapirequestmanager;

import com.alibaba.fastjson.JSON;
import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.tuya.android.universal.base.TYPluginResult;
import com.tuya.android.universal.base.TYUniBasePlugin;
import com.tuya.android.universal.base.TYUniCallbackHelper;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.plugin.tyuniapirequestmanager.bean.AtopBean;
import com.tuya.smart.plugin.tyuniapirequestmanager.bean.SuccessResult;
import com.tuya.smart.plugin.tyunicode.bean.TYUniPluginError;

import unnamed.UniContext;

public class TYUniAPIRequestManager extends TYUniBasePlugin implements ITYUniAPIRequestManagerSpec {

    private Business mBusiness;

    public TYUniAPIRequestManager(UniContext uniContext) {
        super(uniContext);
    }

    public void apiRequestByAtop(AtopBean params, final ITYUniChannelCallback<TYPluginResult<SuccessResult>> successCallback, final ITYUniChannelCallback<TYPluginResult> errorCallback) {
        TuyaApiParams apiParams  =new ApiParams(params.api, params.version);
        // Serializing the map to a JSON string and parsing it back turns postData into a fastjson
        // JSON object, which is the form handed to setPostData.
        apiParams.setPostData(JSON.parseObject(JSON.toJSONString(params.postData)));
        apiParams.setSessionRequire(true);
        apiParams.setApiChannel("RN");
        getBusiness().asyncRequest(apiParams, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String result, String errorMessage) {
                // The error is reported with a fixed plugin error type plus the code and message
                // from the response; the result and errorMessage arguments are not forwarded.
                TYUniCallbackHelper.callbackError(errorCallback, TYUniPluginError.ATOP_REQUEST_ERROR, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String data, String extra) {
                SuccessResult successResult = new SuccessResult();
                // The request asked for String.class, so the body reaches the caller unparsed.
                successResult.data  = data;
                TYUniCallbackHelper.callbackSuccessWithData(successCallback, successResult);
            }
        });
    }

    public Business getBusiness() {
        // Created on first use and kept, so every request from this plugin shares one Business
        // until the container is destroyed.
        if (mBusiness == null) {
            mBusiness = new Business();
        }
        return mBusiness;
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // If no request was ever made, no Business exists and there is nothing to destroy.
        if (mBusiness != null) {
            mBusiness.onDestroy();
        }
    }
}
