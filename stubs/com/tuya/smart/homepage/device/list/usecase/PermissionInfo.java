// Stand-in for the device-list library's permissions of the user in the current home: a home's
// admins and owner may change its cameras' settings (privacy mode).
package com.tuya.smart.homepage.device.list.usecase;

import com.tuya.smart.homepage.device.list.usecase.api.ITuyaFamilyUseCase;

public final class PermissionInfo {
    private final ITuyaFamilyUseCase family;

    public PermissionInfo(ITuyaFamilyUseCase family) {
        this.family = family;
    }

    public boolean canSetPrivacyMode() {
        return family != null && family.isAdmin();
    }
}
