// Stand-in for the country-select module's API.
package com.tuya.smart.country.select.api.service;

import android.content.Context;

import com.tuya.smart.country.select.api.bean.CountryData;

public interface ICountrySelectService {
    String getCountryDefault(Context context);

    String getCountryKey(Context context);

    String getCountryTitle(String key);

    String getCountryNum(String key);

    CountryData getCountryData(Context context);
}
