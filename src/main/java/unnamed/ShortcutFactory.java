/*
 * Static accessors for shortcut code: the CleanArch singleton, a new PinDeviceShortcut on each
 * call, and a ShortcutRepository over the ShortcutDataSource instance.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.tuya.smart.arch.clean.CleanArch;
import com.tuya.smart.commonbiz.shortcut.device.domain.usecase.PinDeviceShortcut;

public class ShortcutFactory {

    public static CleanArch getCleanArch() {
        return CleanArch.getInstance();
    }

    public static PinDeviceShortcut createPinShortcut() {
        return new PinDeviceShortcut();
    }

    @SuppressLint("RestrictedApi")
    public static ShortcutRepository getShortcutRepository(@NonNull Context context) {
        // AppContextHolder is initialised with the caller's context first, on every call.
        AppContextHolder.init(context);
        return ShortcutRepository.create(ShortcutDataSource.getInstance());
    }

}
