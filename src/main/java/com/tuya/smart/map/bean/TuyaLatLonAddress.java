package com.tuya.smart.map.bean;

/** An address found near a point or by a search, with the point it names. */
public class TuyaLatLonAddress extends TuyaLatLonPoint {
    private String address;

    public TuyaLatLonAddress() {
    }

    public TuyaLatLonAddress(double latitude, double longitude, String address) {
        super(latitude, longitude);
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
