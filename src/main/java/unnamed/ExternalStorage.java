/*
 * Reports whether external storage is exactly "mounted", so storage mounted read-only counts as
 * not mounted.
 */
package unnamed;

import android.os.Environment;

public class ExternalStorage {
    public static boolean isMounted() {
        String state = Environment.getExternalStorageState();
        return state != null && state.equals("mounted");
    }
}
