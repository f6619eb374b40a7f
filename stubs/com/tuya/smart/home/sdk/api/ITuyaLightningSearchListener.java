// Stand-in for the vendor SDK's listener of a lightning search: one call a found device.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.LightningSearchBean;

public interface ITuyaLightningSearchListener {
    void onSearchResponse(LightningSearchBean bean);
}
