// Stand-in for the home page guide-mask library's service, found by this class's name; the app
// registers no implementation, so pages show no guide masks.
package com.tuya.smart.homepage.mask.api;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsGuideService extends MallServiceApi implements IGuideService {
}
