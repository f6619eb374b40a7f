// Stand-in for the vendor SDK's place (city) chosen for a weather condition.
package com.tuyasmart.stencil.bean;

public class PlaceFacadeBean {
    private long cityId;
    private String city;
    private String province;
    private String address;
    private boolean choose;

    public long getCityId() { return cityId; }
    public void setCityId(long cityId) { this.cityId = cityId; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public boolean isChoose() { return choose; }
    public void setChoose(boolean choose) { this.choose = choose; }
}
