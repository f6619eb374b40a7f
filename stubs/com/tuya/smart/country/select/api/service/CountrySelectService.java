// Stand-in for the country-select module's service, registered in the app's service registry
// (implementation: CountrySelectServiceImpl).
package com.tuya.smart.country.select.api.service;

import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.api.service.MallServiceApi;

import java.util.List;

public abstract class CountrySelectService extends MallServiceApi implements ICountrySelectService {
    /** The country list (names and calling codes). */
    public abstract List<CountryBean> q0();
}
