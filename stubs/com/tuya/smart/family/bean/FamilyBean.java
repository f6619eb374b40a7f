// Stand-in for the vendor family module's family (home): id, name, place, rooms and the user's rights in it.
package com.tuya.smart.family.bean;

public class FamilyBean implements java.io.Serializable, Cloneable {
    private long homeId;
    private String familyName;
    private double lon;
    private double lat;
    private String address;
    private boolean admin;
    private int role;
    private java.util.List rooms;
    /** 1: invited, waiting for the user to join; 2: joined. */
    private int familyStatus;

    public long getHomeId() { return homeId; }
    public void setHomeId(long homeId) { this.homeId = homeId; }
    public String getFamilyName() { return familyName; }
    public void setFamilyName(String familyName) { this.familyName = familyName; }
    public double getLon() { return lon; }
    public void setLon(double lon) { this.lon = lon; }
    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public boolean isAdmin() { return admin; }
    public void setAdmin(boolean admin) { this.admin = admin; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
    public java.util.List getRooms() { return rooms; }
    public void setRooms(java.util.List rooms) { this.rooms = rooms; }
    public int getFamilyStatus() { return familyStatus; }
    public void setFamilyStatus(int familyStatus) { this.familyStatus = familyStatus; }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
