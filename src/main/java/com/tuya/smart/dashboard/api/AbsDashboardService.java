package com.tuya.smart.dashboard.api;

import com.tuya.smart.api.service.MallServiceApi;

/**
 * The home dashboard as a service: screens that change the current home's place tell it the new
 * place (coordinates, region names and address), so that its weather and local time follow.
 */
public abstract class AbsDashboardService extends MallServiceApi {
    public abstract void updateHomeLocation(double lat, double lng, String country, String province,
                                            String city, String address);
}
