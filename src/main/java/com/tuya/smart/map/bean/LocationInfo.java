package com.tuya.smart.map.bean;

import java.io.Serializable;

/** The location picked on a map: point, address parts and, for a geofence, its radius. */
public class LocationInfo implements Serializable {
    private double lat;
    private double lng;
    private String address;
    private String city;
    private String country;
    private String province;
    private int geoFenceRadius;

    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLng() { return lng; }
    public void setLng(double lng) { this.lng = lng; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public int getGeoFenceRadius() { return geoFenceRadius; }
    public void setGeoFenceRadius(int geoFenceRadius) { this.geoFenceRadius = geoFenceRadius; }
}
