package unnamed;

import android.util.Pair;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.GroupBean;

/** Finds the device group of the current home that holds a device. */
public final class WiserGroupHelper {
    private WiserGroupHelper() {
    }

    /** (true, the group) when a group holds the device; (false, null) otherwise. */
    public static Pair<Boolean, GroupBean> findGroupByDevIdOrIr(String devId) {
        java.util.List<GroupBean> groups = TuyaHomeSdk.getDataInstance().getHomeGroupList(SceneTaskUtils.getHomeId());
        if (groups != null) {
            for (GroupBean group : groups) {
                if (group.getDevIds() != null && group.getDevIds().contains(devId)) {
                    return new Pair<>(true, group);
                }
            }
        }
        return new Pair<>(false, null);
    }
}
