/*
 * Represents one activation entry, identified either by a device id or by a positive group id,
 * along with selection and standard flags, and classifies that entry into a display type. Builder
 * fills the fields and starts groupId at -1, so a built item counts as a device unless a group id
 * is set. getType looks up the group through DeviceManager or the device through the injected
 * device business. It stores the answer in cachedType, so later calls never repeat the lookup,
 * even if the beans change.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

public class ActiveDeviceItem {

    public String devId;
    public long groupId;
    public boolean selected;
    public boolean standard;


    /**
     * Null until getType first runs; after that it holds the computed type and is returned as is.
     */
    public Integer cachedType;

    public static class Builder {
        public String devId;
        public long groupId;
        public boolean selected;
        public boolean standard;

        public Builder() {
            groupId = -1;
        }

        public ActiveDeviceItem build() {
            // Builder has no setter method for standard, so it stays false unless the public field
            // is assigned directly.
            return new ActiveDeviceItem(devId, groupId, selected,standard);
        }

        public Builder setDevId(String devId) {
            this.devId = devId;
            return this;
        }

        public Builder setGroupId(long groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setSelected(boolean selected) {
            this.selected = selected;
            return this;
        }

    }

    public ActiveDeviceItem(String devId, long groupId, boolean selected, boolean standard) {
        this.devId = devId;
        this.groupId = groupId;
        this.selected = selected;
        this.standard = standard;
    }

    public String getDevId() {
        return devId;
    }

    public long getGroupId() {
        return groupId;
    }

    public int getType() {
        // Types: 2 for a group with a mesh id whose group type is 1 or that is custom; 3 for any
        // other group, including one not found; 1 for a BLE mesh device with both mesh and node
        // ids; 4 otherwise. For example, groupId -1 and a device with no node id gives 4.
        if (cachedType == null) {
            cachedType = 0;
            int showTag;
            // Only positive ids count as groups, so both the Builder default -1 and 0 fall through
            // to the device lookup.
            if (groupId > 0) {
                GroupBean groupBean = DeviceManager.getGroup(groupId);
                if (groupBean != null && !TextUtils.isEmpty(groupBean.getMeshId()) && (groupBean.getGroupType() == 1 || isCustomGroup(groupBean))) {
                    showTag = 2;
                } else {
                    showTag = 3;
                }
            } else {
                // 判断设备是否是蓝牙mesh设备
                DeviceBean devBean = BusinessInjectManager.getInstance().getDeviceBusiness()
                        .getDeviceBean(devId);
                if (devBean != null && devBean.isBleMesh() && !TextUtils.isEmpty(devBean.getMeshId()) && !TextUtils.isEmpty(devBean.getNodeId())) {
                    showTag = 1;
                } else {
                    showTag = 4;
                }

            }
            cachedType = showTag;
        }
        return cachedType;
    }


    /**
     * Custom means group type 3 and not standard; getType treats such a group like a type-1 group.
     */
    public final boolean isCustomGroup(GroupBean groupBean) {
        return (groupBean.getGroupType() == 3 && !groupBean.isStandard());
    }

    public boolean isSelected() {
        return selected;
    }


}
