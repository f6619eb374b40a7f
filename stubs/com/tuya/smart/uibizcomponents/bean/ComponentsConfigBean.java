// Stand-in for the UI business-components library's configuration of one component (as the
// configuration service hands them out by name): its layout and its feature settings.
package com.tuya.smart.uibizcomponents.bean;

import com.alibaba.fastjson.JSONObject;

public class ComponentsConfigBean {
    private JSONObject layout;
    private JSONObject feature;

    public JSONObject getLayout() {
        return layout;
    }

    public void setLayout(JSONObject layout) {
        this.layout = layout;
    }

    public JSONObject getFeature() {
        return feature;
    }

    public void setFeature(JSONObject feature) {
        this.feature = feature;
    }
}
