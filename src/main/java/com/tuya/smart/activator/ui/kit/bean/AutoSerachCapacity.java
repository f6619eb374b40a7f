package com.tuya.smart.activator.ui.kit.bean;

/**
 * Which kinds of search the auto-scan may run, read from the asset activator_auto_serach_capacity.json
 * (keys searchTypeBle, searchTypeEZ, searchTypePegasus, searchTypeWired, searchTypeZigbee); all off
 * when the asset is absent.
 */
public class AutoSerachCapacity {
    private boolean searchTypeBle;
    private boolean searchTypeEZ;
    private boolean searchTypePegasus;
    private boolean searchTypeWired;
    private boolean searchTypeZigbee;

    public boolean isSearchTypeBle() { return searchTypeBle; }
    public void setSearchTypeBle(boolean on) { searchTypeBle = on; }
    public boolean isSearchTypeEZ() { return searchTypeEZ; }
    public void setSearchTypeEZ(boolean on) { searchTypeEZ = on; }
    public boolean isSearchTypePegasus() { return searchTypePegasus; }
    public void setSearchTypePegasus(boolean on) { searchTypePegasus = on; }
    public boolean isSearchTypeWired() { return searchTypeWired; }
    public void setSearchTypeWired(boolean on) { searchTypeWired = on; }
    public boolean isSearchTypeZigbee() { return searchTypeZigbee; }
    public void setSearchTypeZigbee(boolean on) { searchTypeZigbee = on; }
}
