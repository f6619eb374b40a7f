package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;

/** Stands in for the cloud SDK's scene bean: a city for weather conditions. */
public class PlaceFacadeBean implements Serializable {
    private long cityId;
    private String city;

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
