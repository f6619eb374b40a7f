/*
 * Adapts a home's device groups to the generic home-item manager, so the base logic can list, key,
 * look up and render groups the same way it handles devices. getItemList feeds the lookups and the
 * key listing: it gathers a home's owned and shared groups under the inherited lock and drops any
 * the filter rejects. BluetoothUtil builds and parses the group keys, and the inherited
 * deviceService supplies parse beans when it is set. Traits that only devices have (virtual, BLE,
 * sub-device, node id, active time, dp times) are fixed to false, null, zero or empty.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.homepage.model.manager.AbsHomeDataManager;
import com.tuya.smart.homepage.view.bean.BleOnlineStatus;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.stream.Collectors;

public class GroupDataManager extends AbsHomeDataManager<GroupBean> {

    /**
     * The filter decides which groups getItemList keeps; isNotFiltered inverts its answer.
     */
    public GroupFilter filter = new GroupFilter();

    public boolean isNotFiltered(GroupBean data) {
        return !filter.isFiltered(data);
    }

    @Override
    public boolean isVirtualDevice(GroupBean itemData) {
        return false;
    }

    @Override
    public boolean hasNameOrIcon(GroupBean itemData) {
        // A group counts as displayable when it is non-null and has a non-empty name or a
        // non-empty icon URL.
        return itemData != null && (!TextUtils.isEmpty(itemData.getName()) || !TextUtils.isEmpty(itemData.getIconUrl()));
    }

    @Override
    public boolean isBleDevice(GroupBean itemData) {
        return false;
    }

    @Override
    public boolean isOnline(GroupBean itemData) {

        // A group is offline only when its device list is non-null and every device in it reports
        // offline. Examples: a null list gives true, an empty list gives false because 0 offline
        // equals size 0, and 2 of 3 offline gives true.
        List<DeviceBean> deviceBeans = itemData.getDeviceBeans();
        if (deviceBeans != null) {
            int offlineCount = 0;
            for (final DeviceBean deviceBean : deviceBeans) {
                if (!deviceBean.getIsOnline()) {
                    offlineCount++;
                }
            }
            if (offlineCount == deviceBeans.size()) {
                return false;
            }
        }


        return true;
    }

    @Override
    public boolean isShared(GroupBean itemData) {
        return itemData.isShare();
    }

    @Override
    public boolean isSubDevice(GroupBean itemData) {
        return false;
    }

    @Override
    public String getItemKey(GroupBean data) {
        // Keys are built by BluetoothUtil, so isValidKey and parseKey must use the matching
        // BluetoothUtil methods for lookups to succeed.
        return BluetoothUtil.getGroupKey(data);
    }

    public boolean isValidKey(String key) {
        return BluetoothUtil.isGroupKey(key);
    }

    public Object parseKey(String key) {
        return BluetoothUtil.parseGroupId(key);
    }

    @Override
    public int getHomeDisplayOrder(GroupBean groupBean) {
        // A null group sorts as order 0 in both getHomeDisplayOrder and getDisplayOrder.
        return groupBean != null ? groupBean.getHomeDisplayOrder() : 0;
    }

    @Override
    public int getDisplayOrder(GroupBean groupBean) {
        return groupBean != null ? groupBean.getDisplayOrder() : 0;
    }


    @Override
    public long getItemTime(GroupBean groupBean) {
        return groupBean.getTime();
    }

    @Override
    public long getActiveTime(GroupBean it) {
        // Groups carry no active time, so 0 is always returned.
        return 0;
    }

    @Override
    public String getName(GroupBean groupBean) {
        return groupBean.getName();
    }

    @Override
    public String getIconUrl(GroupBean groupBean) {
        return groupBean.getIconUrl();
    }

    @Override
    public String getDevId(GroupBean groupBean) {
        return BluetoothUtil.getGroupDevId(groupBean);
    }

    @Override
    public String getNodeId(GroupBean groupBean) {
        return null;
    }

    @Override
    public Map<String, Object> getDps(GroupBean groupBean) {
        return groupBean.getDps();
    }

    @Override
    public Map<String, Long> getDpsTime(GroupBean groupBean) {
        // A new empty map is returned on each call, so callers get no dp timestamps for groups.
        return new HashMap<>();
    }

    @Override
    public void updateRoomBelong(HomeItemUIBean viewData, GroupBean itemData) {
        // The room list is cleared first so ids from an earlier room do not linger when a group
        // moves or loses its room.
        viewData.getRoomBelongList().clear();
        final RoomBean groupRoomBean = HomePageDeviceProvider.getInstance().getHomeDataManager().getGroupRoomBean(itemData.getId());
        if (groupRoomBean != null) {
            viewData.getRoomBelongList().add(groupRoomBean.getRoomId());
            viewData.setRoomBelong(groupRoomBean.getName());
        } else {
            // An empty string rather than null marks a group with no room.
            viewData.setRoomBelong("");
        }
    }

    @Override
    public IClientParseBean createClientParseBean(GroupBean dataModel) {
        // With no deviceService, null is returned and no parse bean is built.
        return deviceService != null ? deviceService.parseGroupBean(dataModel) : null;
    }

    /**
     * 转换获取 uiModel
     */
    @Override
    public void applyClientParseBean(GroupBean itemData, IClientParseBean clientParse, HomeItemUIBean tempViewData) {
        applyParseInfo(clientParse, tempViewData);
        applyParseExtras(clientParse, tempViewData);
    }

    @Override
    public void updateStatusTip(GroupBean itemData, HomeItemUIBean viewData) {
        // When the inherited check says to hide the tip, it is set to an empty string and the base
        // tip logic is skipped.
        if (shouldHideStatusTip(itemData)) {
            viewData.setStatusTip("");
        } else {
            super.updateStatusTip(itemData, viewData);
        }
    }

    @Override
    public IClientParseBean getClientParseBean(GroupBean dataModel) {
        return deviceService != null ? deviceService.getGroupParseBean(dataModel.getId()) : null;
    }

    /**
     * Both merge functions keep the newer group, so when toMap meets a duplicate id the later list
     * entry wins.
     */
    public static GroupBean mergeKeepLatestGroupById(GroupBean oldValue, GroupBean newValue) {
        return newValue;
    }

    public static GroupBean mergeKeepLatestGroup(GroupBean oldValue, GroupBean newValue) {
        return newValue;
    }

    @Override
    public GroupBean findItemByKey(String deviceAndGroupId) {
        GroupBean result = null;
        if (deviceAndGroupId != null && isValidKey(deviceAndGroupId)) {
            // The parsed key is cast to long, which needs parseKey to return a Long; any other
            // type fails with a ClassCastException.
            long deviceId = (long) parseKey(deviceAndGroupId);
            List<GroupBean> groupList = getItemList(null);
            // Below API N streams are unavailable, so a loop is used and the first group with a
            // matching id is returned.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                for (GroupBean groupBean : groupList) {
                    if (deviceId == groupBean.getId()) {
                        result = groupBean;
                        break;
                    }
                }
            } else {
                // The list is mapped by id, with duplicates resolved by the merge function, and
                // the map is then queried with the parsed id; an absent id yields null.
                result = groupList.stream().collect(Collectors.toMap(GroupBean::getId, Function.identity(), (oldValue, newValue) -> mergeKeepLatestGroup(oldValue, newValue))).get(deviceId);
            }
        }

        return result;
    }

    @Override
    public GroupBean findItemById(Object key) {
        // The key must be a Long; it is unboxed to compare against each group id in the same two
        // ways as findItemByKey.
        long groupId = (long) key;
        GroupBean result = null;
        List<GroupBean> groupList = getItemList(null);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            for (GroupBean groupBean : groupList) {
                if (groupId == groupBean.getId()) {
                    result = groupBean;
                    break;
                }
            }
        } else {
            result = groupList.stream().collect(Collectors.toMap(GroupBean::getId, Function.identity(), (oldValue, newValue) -> mergeKeepLatestGroupById(oldValue, newValue))).get(groupId);
        }

        return result;
    }

    @Override
    public List<GroupBean> getItemList(HomeBean homeBean) {
        // Building the list under the inherited lock keeps concurrent callers from reading the
        // home's group lists at the same time.
        synchronized (lock) {
            List<GroupBean> homeDataList = new ArrayList<>();
            if (homeBean == null) {
                // A null home means the current home, looked up by its id; if that lookup also
                // gives null, an empty list is returned.
                homeBean = HomePageDeviceProvider.getInstance().getHomeDataManager().getHomeBean(homeService.getCurrentHomeId());
            }
            if (homeBean != null) {
                // Owned groups come first, then shared groups, and the filter sees both in that
                // order.
                homeDataList.addAll(homeBean.getGroupList());
                homeDataList.addAll(homeBean.getSharedGroupList());
            }
            // A CopyOnWriteArrayList is returned, so callers can iterate it while others add to it
            // without a ConcurrentModificationException.
            List<GroupBean> filterDataList = new CopyOnWriteArrayList<>();
            //home数据过滤
            for (GroupBean data : homeDataList) {
                if (isNotFiltered(data)) {
                    filterDataList.add(data);
                }
            }
            return filterDataList;
        }
    }

    @Override
    public BleOnlineStatus getBleOnlineStatus(GroupBean dataModel) {
        return BleOnlineStatus.INVISIBLE;
    }


    @Override
    public List<String> getItemKeys(HomeBean homeBean) {
        List<GroupBean> list = getItemList(homeBean);
        // On API N and above the keys come from a stream; below that an empty list is filled by
        // the loop that follows. Either way there is one key per listed group, in list order.
        List<String> collect = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? list.stream().map(this::getItemKey).collect(Collectors.toList())
                : new ArrayList<String>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            for (GroupBean groupBean : list) {
                collect.add(getItemKey(groupBean));
            }
        }
        return collect;
    }

}
