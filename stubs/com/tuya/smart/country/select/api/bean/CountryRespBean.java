// Stand-in for the country-select module's picked-country bean: name (n), calling code (c) and
// ISO key (a).
package com.tuya.smart.country.select.api.bean;

public class CountryRespBean {
    private String n;
    private String c;
    private String a;

    public String getN() {
        return n;
    }

    public void setN(String name) {
        n = name;
    }

    public void setC(String code) {
        c = code;
    }

    public void setA(String key) {
        a = key;
    }
}
