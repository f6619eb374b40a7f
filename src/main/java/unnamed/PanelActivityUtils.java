package unnamed;

import android.app.Activity;

/** Reads which device or group a panel screen shows from its launch extras. */
public final class PanelActivityUtils {
    private PanelActivityUtils() {
    }

    public static String getDevId(Activity activity) {
        return JsonToReactConverter.getDevIdFromActivity(activity);
    }

    /** The panel's "groupId" extra; -1 when the panel is a single device's. */
    public static long getGroupId(Activity activity) {
        return activity.getIntent().getLongExtra("groupId", -1L);
    }
}
