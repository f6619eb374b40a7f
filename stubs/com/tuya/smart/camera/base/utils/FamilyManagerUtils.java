// Stand-in for the camera base library's family helper (outside library): the current home of the
// app's family service.
package com.tuya.smart.camera.base.utils;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;

import unnamed.ServiceManager;

public final class FamilyManagerUtils {
    private FamilyManagerUtils() {
    }

    /** The current home's id, 0 when the family service is not registered. */
    public static long getCurrentHomeId() {
        AbsFamilyService service = (AbsFamilyService) ServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        return service == null ? 0 : service.getCurrentHomeId();
    }
}
