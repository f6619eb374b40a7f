// Stand-in for the personal module's bean of a user property as the vendor cloud answers it: the
// property's code and its status (1 on, 0 off).
package com.tuya.smart.personal.base.bean;

public class UserPropertiesBean {
    private String code;
    private int status;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
