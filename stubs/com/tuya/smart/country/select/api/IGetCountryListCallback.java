// Stand-in for the country-select module's country-list callback.
package com.tuya.smart.country.select.api;

import com.tuya.smart.android.base.bean.CountryBean;

import java.util.ArrayList;

public interface IGetCountryListCallback {
    void onError(String errorCode, String errorMessage);

    void onSuccess(ArrayList<CountryBean> countryBeans);
}
