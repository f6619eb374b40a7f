// Stand-in for the home page view library's service, found by this class's name; the app
// registers no implementation.
package com.tuya.smart.homepage.view.api;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsHomePageViewService extends MallServiceApi {
}
