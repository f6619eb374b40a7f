// Stand-in for the value-added-service module's data-source contract (outside code): the host app tells
// the module which home ("group") is current, the app version and the default contact avatar.
package com.tuya.security.vas.datasource.api;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class VasDataSourceService extends MallServiceApi {
    public abstract long getCurrentHomeId();

    /** The current home as the value-added services name it: its group id, the home id. */
    public abstract long getCurrentGroupId();

    /** The current home as the security settings name it (the family). */
    public abstract long getFamilyId();

    public abstract long getVersion();

    /** Whether a page may be left without logging out (the dealer-code page offers skip instead). */
    public abstract boolean isNotNeedLogout();

    public abstract void logout(android.content.Context context);

    /** The drawable shown for a contact without a picture. */
    public abstract int getDefaultAvatar();

    /** The drawable shown for a camera without a saved cover picture. */
    public abstract int defaultCameraCover();
}
