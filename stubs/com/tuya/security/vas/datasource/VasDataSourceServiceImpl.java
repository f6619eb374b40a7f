// Stand-in for the host app's data source of the value-added-service module (outside code, handed in by
// the program that loads the module): the current home comes from the app's family service.
package com.tuya.security.vas.datasource;

import com.tuya.security.vas.datasource.api.VasDataSourceService;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;

import unnamed.ServiceLocator;

public class VasDataSourceServiceImpl extends VasDataSourceService {
    @Override
    public long getCurrentHomeId() {
        AbsFamilyService family = ServiceLocator.getService(AbsFamilyService.class.getName());
        return family == null ? 0 : family.getCurrentHomeId();
    }

    @Override
    public long getCurrentGroupId() {
        return getCurrentHomeId();
    }

    @Override
    public long getFamilyId() {
        return getCurrentHomeId();
    }

    @Override
    public long getVersion() {
        return 1;
    }

    @Override
    public boolean isNotNeedLogout() {
        return true;
    }

    @Override
    public void logout(android.content.Context context) {
        unnamed.LoginUserHelper.logout(context);
    }

    @Override
    public int getDefaultAvatar() {
        return android.R.drawable.sym_def_app_icon;
    }

    @Override
    public int defaultCameraCover() {
        return unnamed.R.drawable.vas_default_camera_cover;
    }
}
