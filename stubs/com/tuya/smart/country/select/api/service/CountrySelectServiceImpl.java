// Stand-in for the country-select module's implementation: the user's country is the device
// locale's region; calling codes come from libphonenumber's region table.
package com.tuya.smart.country.select.api.service;

import android.content.Context;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.tuya.smart.country.select.api.bean.CountryData;

import java.util.List;
import java.util.Locale;

import com.tuya.smart.android.base.bean.CountryBean;
import unnamed.CountryListUtil;
import unnamed.ServiceLocator;

public class CountrySelectServiceImpl extends CountrySelectService {

    @Override
    public String getCountryDefault(Context context) {
        return getCountryNum(getCountryKey(context));
    }

    @Override
    public String getCountryKey(Context context) {
        String region = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        return TextUtils.isEmpty(region) ? "US" : region;
    }

    @Override
    public String getCountryTitle(String key) {
        return new Locale("", key).getDisplayCountry();
    }

    @Override
    public String getCountryNum(String key) {
        int code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(key);
        return code == 0 ? "" : String.valueOf(code);
    }

    @Override
    public CountryData getCountryData(Context context) {
        String key = getCountryKey(context);
        return new CountryData(key, getCountryNum(key), getCountryTitle(key));
    }

    @Override
    public List<CountryBean> q0() {
        return CountryListUtil.getCountryList(ServiceLocator.getApplication());
    }
}
