// Stand-in for the vendor SDK's batch entry (outside code): one request of a tuya.m.api.batch.invoke
// call, as its API name, version and post data.
package com.tuya.smart.android.network.bean;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.TuyaApiParams;

public class ApiBean {
    public String a;
    public String v;
    public JSONObject postData;

    public ApiBean() {
    }

    public ApiBean(TuyaApiParams params) {
        a = params.getApiName();
        v = params.getApiVersion();
        postData = params.getPostData();
    }
}
