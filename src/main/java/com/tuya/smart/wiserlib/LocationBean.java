/*
 * Plain data holder for one location record: nineteen private fields, each exposed through a
 * matching getter and setter with no checks, conversions or derived values. @Keep stops code
 * shrinking from removing or renaming the class, which matters for any code that finds these
 * members by name, such as reflection-based JSON mapping.
 */
package com.tuya.smart.wiserlib;

import androidx.annotation.Keep;

@Keep
public class LocationBean {

	private String background;
	private String city;
	private int dealStatus;
	private int displayOrder;
	private String geoName;
	/**
	 * Both timestamps are plain longs; nothing here fixes their unit or keeps gmtModified from
	 * being earlier than gmtCreate.
	 */
	private long gmtCreate;
	private long gmtModified;
	private long groupId;
	private long groupUserId;
	private long id;
	/**
	 * Coordinates are stored as given, with no range check; an unset object reads 0.0 for both,
	 * which is a real point, so zero cannot mark a missing location.
	 */
	private double lat;
	private double lon;
	private String name;
	private String ownerId;
	private int role;
	private String timezoneId;
	private String uid;
	/**
	 * Booleans default to false and use is-prefixed getters, so bean-style tools see properties
	 * named admin and status; a value that was never set reads the same as an explicit false.
	 */
	private boolean admin;
	private boolean status;

	public String getBackground() {
		return background;
	}

	public String getCity() {
		return city;
	}

	public int getDealStatus() {
		return dealStatus;
	}

	public int getDisplayOrder() {
		return displayOrder;
	}

	public String getGeoName() {
		return geoName;
	}

	public long getGmtCreate() {
		return gmtCreate;
	}

	public long getGmtModified() {
		return gmtModified;
	}

	public long getGroupId() {
		return groupId;
	}

	public long getGroupUserId() {
		return groupUserId;
	}

	public long getId() {
		return id;
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}

	public String getName() {
		return name;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public int getRole() {
		return role;
	}

	public String getTimezoneId() {
		return timezoneId;
	}

	public String getUid() {
		return uid;
	}

	public boolean isAdmin() {
		return admin;
	}

	public boolean isStatus() {
		return status;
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
