// Stand-in for the UI business-component kit's base of a component's feature settings (the JSON
// a component is configured with); the feature beans of the app's components extend it.
package com.tuya.smart.uibizcomponents.bean;

public class FeatureBaseBean {
    /** The icon font style of the component's icons; null for the default. */
    private String iconfontStyle;

    public String getIconfontStyle() {
        return iconfontStyle;
    }

    public void setIconfontStyle(String iconfontStyle) {
        this.iconfontStyle = iconfontStyle;
    }
}
