// Stand-in for the cloud SDK's bean of a device function offered to scenes (its data-point schema).
package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;

public class ActionBean implements Serializable {
    private String actDetail;

    public String getActDetail() {
        return actDetail;
    }

    public void setActDetail(String actDetail) {
        this.actDetail = actDetail;
    }
}
