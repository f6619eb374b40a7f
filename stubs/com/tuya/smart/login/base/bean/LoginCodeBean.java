// Stand-in for the log-in module's password-check answer: the e-mail and phone bound to the
// account and its country code (read by LoginCodeListener).
package com.tuya.smart.login.base.bean;

public class LoginCodeBean {
    private String email;
    private String mobile;
    private String countryCode;

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
}
