// Stand-in for the country-select module's country entry: ISO key, calling code and name.
package com.tuya.smart.country.select.api.bean;

public class CountryData {
    private String countryKey;
    private String countryCode;
    private String countryName;

    public CountryData() {
    }

    public CountryData(String countryKey, String countryCode, String countryName) {
        this.countryKey = countryKey;
        this.countryCode = countryCode;
        this.countryName = countryName;
    }

    public String getCountryKey() {
        return countryKey;
    }

    /** The international calling code, e.g. "1" or "86". */
    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }
}
