// Stand-in for the advertisement module's splash bean (an ad service, not rebuilt): the picture shown
// at the app's start.
package com.tuya.smart.advertisement.api.bean;

public class ADSplashBean {
    private String image;

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
}
