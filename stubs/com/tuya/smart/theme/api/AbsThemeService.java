// Stand-in for the API of the theme service (outside code), found in the service registry under
// this class's name: listeners of dark/light changes. No implementation is registered here.
package com.tuya.smart.theme.api;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsThemeService extends MallServiceApi {
    public abstract void addThemeCallback(ThemeCallback callback);
}
