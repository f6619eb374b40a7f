package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;

/** The home and room a panel's device is in, and the way from a panel to its device's settings. */
public final class HomeIdHelper {
    private HomeIdHelper() {
    }

    /** The family service's current home. */
    public static long getHomeId(Context context) {
        return SceneHomeUtils.getCurrentHomeId();
    }

    /** The room the device is in; 0 when it is in none. */
    public static long getRoomId(String devId) {
        RoomBean room = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId);
        return room == null ? 0L : room.getRoomId();
    }

    /**
     * Opens the device's settings page (the "panelAction" route's gotoPanelMore) with the panel's
     * display type. An intercepted device (a virtual one, whose toast has been shown) opens nothing.
     */
    public static void gotoDeviceDetail(Activity activity, boolean intercepted, int displayType, String devId, String name, long groupId) {
        if (intercepted) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("action", "gotoPanelMore");
        bundle.putString("extra_panel_dev_id", devId);
        bundle.putInt("extra_panel_more_type", displayType);
        bundle.putString("extra_panel_name", name);
        bundle.putLong("extra_panel_group_id", groupId);
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(activity, "panelAction", bundle));
    }
}
