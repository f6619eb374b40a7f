// Stand-in for the vendor UI-stencil library's location bean (outside code): the app's own
// location bean (com.tuya.smart.login.base.LocationBean) under the library's name, with the
// located country (its code, dialing code and name) and the language it was named in.
package com.tuyasmart.stencil.bean.location;

public class LocationBean extends com.tuya.smart.login.base.LocationBean {
    private String countryCode;
    private String phoneCode;
    private String countryName;
    private String lang;

    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
    public String getPhoneCode() { return phoneCode; }
    public void setPhoneCode(String phoneCode) { this.phoneCode = phoneCode; }
    public String getCountryName() { return countryName; }
    public void setCountryName(String countryName) { this.countryName = countryName; }
    public String getLang() { return lang; }
    public void setLang(String lang) { this.lang = lang; }
}
