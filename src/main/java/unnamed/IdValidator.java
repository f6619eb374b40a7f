package unnamed;

import android.text.TextUtils;

/** Whether a device id is given. */
public final class IdValidator {
    private IdValidator() {
    }

    public static boolean isValid(String id) {
        return !TextUtils.isEmpty(id);
    }
}
