// Stand-in for the home page's guide-mask API: shows the guide of one page.
package com.tuya.smart.homepage.mask.api;

public interface GuideApi {
    void show();
}
