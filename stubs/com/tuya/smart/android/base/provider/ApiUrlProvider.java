// Stand-in for the vendor SDK's cloud-region table: picks the region of a phone calling code.
// China (86) is "AY", Europe (world zones 3 and 4) is "EU", everything else "AZ". Its country
// table (getDefaultCountryData) is the app's list of countries with a calling code.
package com.tuya.smart.android.base.provider;

public class ApiUrlProvider {
    public static java.util.List<com.tuya.smart.android.base.bean.CountryBean> getDefaultCountryData() {
        return unnamed.CountryListUtil.getCountryList(null);
    }

    public static String getDefaultRegionByPhoneCode(String phoneCode) {
        if (phoneCode == null || phoneCode.isEmpty()) {
            return "AZ";
        }
        if ("86".equals(phoneCode)) {
            return "AY";
        }
        char zone = phoneCode.charAt(0);
        return zone == '3' || zone == '4' ? "EU" : "AZ";
    }
}
