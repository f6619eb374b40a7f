// Stand-in for the value-added-service module's hosting bean LocationInfoBean (outside code): the protected location's site information.
package com.tuya.security.vas.setting.hosting.business.bean;

public class LocationInfoBean {
    /** The remark for the monitoring centre. */
    private String additional;

    /** The address: the home's name, the country, the state, city and district, two address lines, the area id, the zip code. */
    private String name, countryName, state, city, region, address, address2, zipcode;
    private Long area;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCountryName() { return countryName; }
    public void setCountryName(String countryName) { this.countryName = countryName; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getRegion() { return region; }
    public void setRegion(String region) { this.region = region; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getAddress2() { return address2; }
    public void setAddress2(String address2) { this.address2 = address2; }
    public String getZipcode() { return zipcode; }
    public void setZipcode(String zipcode) { this.zipcode = zipcode; }
    public Long getArea() { return area; }
    public void setArea(Long area) { this.area = area; }
    public String getAdditional() { return additional; }
    public void setAdditional(String additional) { this.additional = additional; }
}
