/*
 * Base for device shortcut parameters: subclasses fill devId and homeId in parseExtParams, and the
 * shortcut launches a fixed component in the owner context under an id built from the device id.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin;

public abstract class DeviceShortcutParams implements IShortcutPlugin.Params {
    private static String DEVICE_SHORTCUT_ID_PREFIX = "device_shortcut_";
    private static final String DEFAULT_COMPONENT_CLZ_NAME = "com.tuya.smart.hometab.activity.shortcut";
    public static final String EXTRA_KEY_DEV_ID = "shortcut_dev_id";
    public static final String EXTRA_KEY_HOME_ID = "shortcut_home_id";
    public String devId;
    public String homeId;

    public abstract void parseExtParams();

    @Override // com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin.Params
    @NonNull
    public Intent launchIntent() {
        return new Intent().setComponent(new ComponentName(getOwnerContext(), DEFAULT_COMPONENT_CLZ_NAME));
    }

    @Override // com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin.Params
    public String shortcutId() {
        // Parsing runs lazily, only while either id is still unset; once both are set, later calls
        // skip it.
        if (this.devId == null || this.homeId == null) {
            parseExtParams();
        }
        // For a devId of "abc" the shortcut id is device_shortcut_abc.
        return DEVICE_SHORTCUT_ID_PREFIX.concat(this.devId);
    }
}
