/*
 * Converts a device bean into a React Native WritableMap for a panel. fillDeviceFields writes the
 * fields shared by every mode, toMap adds the plain-device fields and toMapForGroup adds the
 * group-related ones. toMapByMode picks between those two, and toMapWithGroup lays a group's name
 * and id over the toMap result. Ids and times are written with putDouble because the map has no
 * long type.
 */
package unnamed;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

public class DeviceRnConverter {

    /**
     * Unlike toMap and toMapForGroup, this returns null instead of an empty map for a null bean.
     */
    public static WritableMap toMapWithGroup(DeviceBean devBean, long groupId) {
        if (devBean == null) {
            return null;
        }
        WritableMap writableMap = toMap(devBean, false);
        if (devBean.getProductBean() != null) {
            writableMap.putMap("standSchemaModel", JsonParser2.toWritableMap(devBean.getProductBean().getsSchema()));
        }
        // Forces isOnline to true, overwriting the value fillDeviceFields copied from the bean.
        writableMap.putBoolean("isOnline", true);
        writableMap.putMap("dpCodes", JsonParser2.toWritableMap(devBean.getDpCodes()));
        GroupBean groupBean = DeviceManager.getGroupBean(groupId);
        // The device name set by toMap stays when no group is found for the id.
        if (groupBean != null) {
            writableMap.putString("name", groupBean.getName());
        }
        writableMap.putString("groupId", String.valueOf(groupId));
        return writableMap;
    }

    /**
     * Does nothing when either argument is null; the callers here always pass a fresh map and a
     * non-null bean.
     */
    public static void fillDeviceFields(WritableMap writableMap, DeviceBean devBean) {
        if (writableMap == null || devBean == null) return;

        writableMap.putArray("schema", JsonParser2.toWritableArray(devBean.getSchemaMap()));
        writableMap.putMap("dps", JsonParser2.toWritableMap(devBean.getDps()));
        writableMap.putString("icon", devBean.getIconUrl());
        writableMap.putString("devId", devBean.getDevId());
        writableMap.putString("gwId", devBean.getDevId());
        if (devBean.getProductBean() != null) {
            writableMap.putInt("capability", devBean.getProductBean().getCapability());
        }
        if (devBean.getDpName() != null && devBean.getDpName().size() > 0) {
            // dpName is written only when the bean has at least one entry, so otherwise the key is
            // absent rather than empty.
            writableMap.putMap("dpName", DpNameConverter.toWritableMap(devBean.getDpName()));
        }
        // The attribute is turned into its decimal string and parsed back, so it is stored as a
        // double.
        writableMap.putDouble("attribute", Double.parseDouble(String.valueOf(devBean.getAttribute())));
        writableMap.putInt("ability", devBean.getAbility());
        writableMap.putString("ui", devBean.getUi());
        writableMap.putMap("uiConfig", JsonParser2.toWritableMap(devBean.getUiConfig()));
        if (null != devBean.getUi()) {
            // uiId is the part of ui before the first underscore, so "abc_1.0" gives "abc"; a ui
            // with no underscore is used whole.
            writableMap.putString("uiId", devBean.getUi().split("_")[0]);
        }
        writableMap.putString("uiPhase", devBean.getUiPhase());
        writableMap.putString("productId", devBean.getProductId());
        writableMap.putMap("panelConfig", JsonParser2.toPanelConfigMap(devBean.getPanelConfig()));
        writableMap.putBoolean("isLocalOnline", devBean.getIsLocalOnline());
        writableMap.putDouble("activeTime", devBean.getTime());
        writableMap.putDouble("devAttribute", devBean.getDevAttribute());
        writableMap.putString("uuid", devBean.getUuid());
        // A null or empty node id becomes "", so the key always holds a string.
        writableMap.putString("nodeId", TextUtils.isEmpty(devBean.getNodeId()) ? "" : devBean.getNodeId());
        writableMap.putBoolean("isOnline", devBean.getIsOnline());
        writableMap.putString("parentDevId", devBean.getParentDevId());
        writableMap.putString("category", devBean.getCategory());
        writableMap.putString("categoryCode", devBean.getCategoryCode());
    }

    public static WritableMap toMap(DeviceBean devBean, boolean isVDevice) {
        WritableMap writableMap = Arguments.createMap();
        if (devBean == null) {
            return writableMap;
        }
        fillDeviceFields(writableMap, devBean);

        writableMap.putBoolean("isVDevice", isVDevice);

        writableMap.putString("pcc", "");
        // In this mode parentId carries the mesh id, while toMapForGroup fills it from the bean's
        // parent id.
        writableMap.putString("parentId", devBean.getMeshId());

        long homeId = HomeIdHelper.getCurrentHomeId();
        long roomId = HomeIdHelper.getRoomId(devBean.getDevId());
        writableMap.putString("name", devBean.getName());
        writableMap.putString("verSw", devBean.getVerSw());
        writableMap.putBoolean("isShare", devBean.getIsShare());
        writableMap.putString("bv", devBean.getBv());
        // homeId comes from HomeIdHelper's current home, not from the bean; both ids are stored as
        // doubles, which are exact for whole values up to 2^53.
        writableMap.putDouble("homeId", homeId);
        writableMap.putDouble("roomId", roomId);
        return writableMap;
    }

    public static WritableMap toMapByMode(DeviceBean devBean, boolean isVDevice, boolean isGroup) {
        if (isGroup) {
            // Group mode passes -1, so the map keeps the device's own name and gets no groupId
            // key.
            return toMapForGroup(devBean, -1L);
        }
        return toMap(devBean, isVDevice);
    }

    // groupId == -1 means the device is not shown as part of a group
    public static WritableMap toMapForGroup(DeviceBean devBean, long groupId) {
        WritableMap writableMap = Arguments.createMap();
        if (devBean == null) {
            return writableMap;
        }
        fillDeviceFields(writableMap, devBean);

        writableMap.putBoolean("isVDevice", false);
        writableMap.putString("pcc", devBean.getCategory());
        // The isOnline value here only goes to the log and is not written into the map.
        L.i("DeviceRNWrap", "DeviceBean.name = " + devBean.name + "，devBean.nodeId= " + devBean.getNodeId() + ", isOnline = "
                + DeviceOnlineChecker.isOnline(devBean));

        writableMap.putString("parentId", devBean.getParentId());
        writableMap.putString("meshId", devBean.getParentId());
        writableMap.putString("sigmeshId", devBean.getMeshId());

        // Both ids stay 0 unless set below; with groupId -1 only roomId is looked up, so homeId is
        // written as 0.
        long homeId = 0L;
        long roomId = 0L;
        if (groupId == -1L) {
            writableMap.putString("name", devBean.getName());
            roomId = HomeIdHelper.getRoomId(devBean.getDevId());
        } else {
            GroupBean groupBean = DeviceManager.getGroupBean(groupId);
            // A missing group gives an empty name instead of the device's name.
            String groupName = groupBean != null ? groupBean.getName() : "";
            writableMap.putString("name", groupName);
            writableMap.putString("groupId", String.valueOf(groupId));
            homeId = HomeIdHelper.getCurrentHomeId();
            roomId = HomeIdHelper.getRoomId(devBean.getDevId());
        }
        writableMap.putDouble("roomId", roomId);
        writableMap.putDouble("homeId", homeId);
        return writableMap;
    }
}
