// Stand-in for the home page guide-mask library's service, found by this class's name; the app's
// unnamed.GuideServiceImpl is registered under it.
package com.tuya.smart.homepage.mask.api;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsGuideService extends MallServiceApi implements IGuideService {
}
