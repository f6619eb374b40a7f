// Stand-in for the vendor's privacy-setting module: one authorization choice of the settings page.
package com.tuya.smart.privacy.setting.bean;

public class AuthChoiceBean {
    private String authTitle;
    private String authDesc;
    private String type;
    private AuthState authState;

    public String getAuthTitle() {
        return authTitle;
    }

    public void setAuthTitle(String authTitle) {
        this.authTitle = authTitle;
    }

    public String getAuthDesc() {
        return authDesc;
    }

    public void setAuthDesc(String authDesc) {
        this.authDesc = authDesc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public AuthState getAuthState() {
        return authState;
    }

    public void setAuthState(AuthState authState) {
        this.authState = authState;
    }
}
