// Stand-in for the vendor SDK's country entry (outside code): region key, calling code and the
// country's English and Chinese names.
package com.tuya.smart.android.base.bean;

public class CountryBean {
    private String abbr;
    private String code;
    private String english;
    private String chinese;

    public CountryBean() {
    }

    public CountryBean(String abbr, String code, String english, String chinese) {
        this.abbr = abbr;
        this.code = code;
        this.english = english;
        this.chinese = chinese;
    }

    public String getAbbr() {
        return abbr;
    }

    public String getCode() {
        return code;
    }

    public String getEnglish() {
        return english;
    }

    public String getChinese() {
        return chinese;
    }
}
