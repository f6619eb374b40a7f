/*
 * Reads the is_support_home_manager boolean resource from the application and logs the value at
 * warning level on every call.
 */
package unnamed;

import com.tuya.smart.android.common.utils.L;

public class FamilyConfigUtil {
    public static String TAG = "FamilyConfigUtil";
    public static boolean isHomeManagerSupported(){
        boolean result = ServiceLocator.getApplication().getResources().getBoolean(ConfigBools.is_support_home_manager);
        L.w(TAG, "  PackConfig ,is_support_home_manager: " + result);
        return result;
    }
}
