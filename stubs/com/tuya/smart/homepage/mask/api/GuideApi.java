// Stand-in for the home page guide-mask library's API: shows the page's guide masks.
package com.tuya.smart.homepage.mask.api;

public interface GuideApi {
    void showGuide();
}
