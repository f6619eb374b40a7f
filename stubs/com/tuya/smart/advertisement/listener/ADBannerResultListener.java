// Stand-in for the advertisement module's banner listener (an ad service, not rebuilt): a view that
// shows the banner of one ad slot.
package com.tuya.smart.advertisement.listener;

import com.tuya.smart.advertisement.api.bean.ADBannerBean;

public interface ADBannerResultListener {
    /** The ad slot (page) whose banner this listener shows. */
    String getADBannerPage();

    void onADBannerResult(ADBannerBean banner);
}
