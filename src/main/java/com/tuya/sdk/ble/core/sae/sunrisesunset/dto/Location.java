/*
 * Holds a latitude and longitude pair as BigDecimal values, built from strings or doubles either
 * at construction or later through setLocation, which always replaces both values together.
 */
package com.tuya.sdk.ble.core.sae.sunrisesunset.dto;

import java.math.BigDecimal;

public class Location {

    private BigDecimal latitude;
    private BigDecimal longitude;

    public Location(String latitude, String longitude) {
        this.latitude = new BigDecimal(latitude);
        this.longitude = new BigDecimal(longitude);
    }

    /**
     * The double form keeps the exact binary value of each argument, so 0.1 becomes a long
     * expansion rather than 0.1, while the String forms keep the digits as written.
     */
    public Location(double latitude, double longitude) {
        this.latitude = new BigDecimal(latitude);
        this.longitude = new BigDecimal(longitude);
    }

    public BigDecimal getLatitude() {
        return this.latitude;
    }

    public BigDecimal getLongitude() {
        return this.longitude;
    }

    public void setLocation(String latitude, String longitude) {
        this.latitude = new BigDecimal(latitude);
        this.longitude = new BigDecimal(longitude);
    }
    public void setLocation(double latitude, double longitude) {
        this.latitude = new BigDecimal(latitude);
        this.longitude = new BigDecimal(longitude);
    }

}
