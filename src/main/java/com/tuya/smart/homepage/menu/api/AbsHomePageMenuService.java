package com.tuya.smart.homepage.menu.api;

import com.tuya.smart.api.service.MallServiceApi;

/** The home page menu service: the feature switches (security, energy, gateway, ipc) of the current home. */
public abstract class AbsHomePageMenuService extends MallServiceApi implements IHomePageMenuService, HomePageMenuApi {
}
