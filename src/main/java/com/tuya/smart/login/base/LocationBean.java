/*
 * Plain mutable data holder for a location record, with a no-argument constructor and one getter
 * and one setter for every field. The setters store values as given with no checks, and there is
 * no other logic. The @Keep annotation tells Android's code-shrinking tools to keep the class and
 * its members.
 */
package com.tuya.smart.login.base;

import androidx.annotation.Keep;

@Keep
public class LocationBean {
    private String background;
    private String city;
    /**
     * Numeric fields start at zero until set, and String fields start at null.
     */
    private int dealStatus;
    private int displayOrder;
    private String geoName;
    /**
     * The gmtCreate and gmtModified fields are stored as raw long values and are not converted
     * anywhere in this class.
     */
    private long gmtCreate;
    private long gmtModified;
    private long groupId;
    private long groupUserId;
    private long id;
    /**
     * Latitude and longitude are plain doubles, so an unset location reads as 0.0, 0.0.
     */
    private double lat;
    private double lon;
    private String name;
    private String ownerId;
    private String timezoneId;
    private int role;
    /**
     * The two boolean fields use is-prefixed getters, isAdmin and isStatus, rather than
     * get-prefixed ones.
     */
    private boolean admin;
    private boolean status;
    private String uid;

    /**
     * Explicit no-argument constructor; every field keeps its default until a setter is called.
     */
    public LocationBean() {
    }

    public String getBackground() {
        return this.background;
    }

    public String getCity() {
        return this.city;
    }

    public int getDealStatus() {
        return this.dealStatus;
    }

    public int getDisplayOrder() {
        return this.displayOrder;
    }

    public String getGeoName() {
        return this.geoName;
    }

    public long getGmtCreate() {
        return this.gmtCreate;
    }

    public long getGmtModified() {
        return this.gmtModified;
    }

    public long getGroupId() {
        return this.groupId;
    }

    public long getGroupUserId() {
        return this.groupUserId;
    }

    public long getId() {
        return this.id;
    }

    public double getLat() {
        return this.lat;
    }

    public double getLon() {
        return this.lon;
    }

    public String getName() {
        return this.name;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public int getRole() {
        return this.role;
    }

    public String getTimezoneId() {
        return this.timezoneId;
    }

    public String getUid() {
        return this.uid;
    }

    public boolean isAdmin() {
        return this.admin;
    }

    public boolean isStatus() {
        return this.status;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDealStatus(int dealStatus) {
        this.dealStatus = dealStatus;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setGeoName(String geoName) {
        this.geoName = geoName;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupUserId(long groupUserId) {
        this.groupUserId = groupUserId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
