// Stand-in for the home page's guide-mask service API: the guide of a page that offers its targets.
package com.tuya.smart.homepage.mask.api;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsGuideService extends MallServiceApi {
    public abstract GuideApi getGuideApi(MaskContract.View view);
}
