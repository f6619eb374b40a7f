package com.tuya.smart.homepage.api;

import com.tuya.smart.api.service.MallServiceApi;

/**
 * The home page service, found in the service registry under this class's name: other screens
 * call it to have the home page refresh or reload its device list.
 */
public abstract class AbsHomepageService extends MallServiceApi implements HomepageServiceListener {
}
