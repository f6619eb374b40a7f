// Stand-in for the advertisement module's banner bean (an ad service, not rebuilt): one banner of an
// ad slot (a page of the app), its picture and the address it opens.
package com.tuya.smart.advertisement.api.bean;

public class ADBannerBean {
    private String image;
    private String url;

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
