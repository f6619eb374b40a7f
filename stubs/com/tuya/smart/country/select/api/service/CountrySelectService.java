// Stand-in for the country-select module's service, registered in the app's service registry
// (implementation: CountrySelectServiceImpl).
package com.tuya.smart.country.select.api.service;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class CountrySelectService extends MallServiceApi implements ICountrySelectService {
}
