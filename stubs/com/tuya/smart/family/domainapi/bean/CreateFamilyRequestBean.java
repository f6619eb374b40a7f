// Stand-in for the family module's request to create a home (name, location, address, room names);
// the module's package holds no file of this app.
package com.tuya.smart.family.domainapi.bean;

import java.util.List;

public class CreateFamilyRequestBean {
    private final String familyName;
    private final double lon;
    private final double lat;
    private final String address;
    private final List<String> rooms;
    /** Set when the request completes the details of a family that exists. */
    private boolean forComplete;

    public CreateFamilyRequestBean(String familyName, double lon, double lat, String address, List<String> rooms) {
        this.familyName = familyName;
        this.lon = lon;
        this.lat = lat;
        this.address = address;
        this.rooms = rooms;
    }

    public String getFamilyName() { return familyName; }
    public double getLon() { return lon; }
    public double getLat() { return lat; }
    public String getAddress() { return address; }
    public List<String> getRooms() { return rooms; }
    public void setForComplete(boolean forComplete) { this.forComplete = forComplete; }
}
