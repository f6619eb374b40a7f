/*
 * Builds the ordered home-screen item list from room item beans. The result is an optional
 * energy-center header, then unshared items, then a share tip followed by the shared items. When
 * there is nothing to show, it is a single empty marker. isPowerTagGridOnly decides the header by
 * comparing the first item's room with two app strings and then checking every item's device id.
 */
package unnamed;

import com.tuya.smart.home.api.R;
import com.tuya.smart.homepage.bean.HomeUIEmpty;
import com.tuya.smart.homepage.bean.HomeUIShareTip;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;
import com.tuya.smart.wiserlib.WiserPidUtil;

import java.util.ArrayList;
import java.util.List;

public final class HomeItemUtils {

    // True when the list belongs to the energy center room and none of its items is a PowerTag grid device
    public static boolean isPowerTagGridOnly(List<HomeItemUIBean> homeUiList) {
        // The list must be non-null. Only the first item's room is compared, so the other items'
        // rooms never change the result.
        int size = homeUiList.size();
        boolean isEneryCenterBean = false;
        if (size > 0 && homeUiList.get(0) != null) {
            HomeItemUIBean bean = homeUiList.get(0);
            String roomName = bean.getRoomBelong();
            if (AppContextHolder.getAppContext().getString(R.string.sewiser_energy_center_key).equals(roomName)
                    || AppContextHolder.getAppContext().getString(R.string.sewiser_energy_center_room).equals(roomName)) {
                isEneryCenterBean = true;
            }
        }
        if (isEneryCenterBean) {
            int powerTagGridCount = 0;
            for (HomeItemUIBean uiBean : homeUiList) {
                // Strips the first four characters of the id before the grid check. An id shorter
                // than four characters throws StringIndexOutOfBoundsException.
                String devId = uiBean.getId().substring(4);
                if (!WiserPidUtil.isPowerTagGrid(devId)) {
                    powerTagGridCount++;
                }
            }
            return powerTagGridCount != 0 && (powerTagGridCount == homeUiList.size());
        }
        return false;
    }

    public static List<IHomeUIItem> buildUiItems(List<HomeItemUIBean> homeUiList, int versionCode) {
        List<IHomeUIItem> ret = new ArrayList<>();
        if (homeUiList != null && !homeUiList.isEmpty()) {
            List<IHomeUIItem> nomarlItemList = new ArrayList<>();
            List<IHomeUIItem> shareItemList = new ArrayList<>();
            if (versionCode != 0 && HomeItemUtils.isPowerTagGridOnly(homeUiList)) {
                ret.add(new HomeUIEnergyCenter());
            }
            // Each group keeps its relative order: input [A shared, B, C shared] gives [B, share
            // tip, A, C], after the header if there is one.
            for (HomeItemUIBean bean : homeUiList) {
                if (bean.isShared()) {
                    shareItemList.add(bean);
                } else {
                    nomarlItemList.add(bean);
                }
            }
            ret.addAll(nomarlItemList);
            if (!shareItemList.isEmpty()) {
                ret.add(new HomeUIShareTip());
                ret.addAll(shareItemList);
            }
        } else {
            ret.add(new HomeUIEmpty());
        }
        return ret;
    }


    public static boolean isSwitchOn(HomeItemUIBean itemUIBean) {
        // Any non-zero status counts as on, so a status of 2 returns true.
        return itemUIBean.getSwitchStatus() != 0;
    }
}
