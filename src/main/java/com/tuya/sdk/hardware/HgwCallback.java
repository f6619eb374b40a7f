/*
 * Callback receiving each HgwBean as it is found.
 */
package com.tuya.sdk.hardware;

import com.tuya.smart.android.hardware.bean.HgwBean;

public interface HgwCallback {
    void onHgwFound(HgwBean hgwBean);
}
