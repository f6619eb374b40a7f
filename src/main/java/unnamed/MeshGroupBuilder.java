package unnamed;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What a group screen hands its group model: the device or group it was opened for, the mesh, the
 * group's name and ids, and the devices the user picked. The devices to add and to remove are the
 * picked ones against the group's present devices (none for a new group).
 */
public class MeshGroupBuilder {
    private String devId;
    private String productId;
    private long groupId = -1L;
    private String meshId;
    private String vendorId;
    private String localId;
    private String groupName;
    private String categoryCode;
    private String parentNodeId;
    private String relationType;
    private List<String> pccList;
    private List<String> codeList;
    private List<DeviceBean> deviceList = new ArrayList<>();

    public String getDevId() { return devId; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    /** The product ids the group's devices are listed by. */
    public String getProductIds() { return productId; }
    public long getGroupId() { return groupId; }
    public void setGroupId(long groupId) { this.groupId = groupId; }
    public String getMeshId() { return meshId; }
    public void setMeshId(String meshId) { this.meshId = meshId; }
    public String getVendorId() { return vendorId; }
    public void setVendorId(String vendorId) { this.vendorId = vendorId; }
    public String getLocalId() { return localId; }
    public void setLocalId(String localId) { this.localId = localId; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getName() { return groupName; }
    public String getCategoryCode() { return categoryCode; }
    public String getGroupCategory() { return categoryCode; }
    public String getParentNodeId() { return parentNodeId; }
    public String getRelationType() { return relationType; }
    public List<String> getPccList() { return pccList; }
    public List<String> getCodeList() { return codeList; }

    /** The devices the user picked. */
    public List<DeviceBean> getDeviceList() { return deviceList; }
    public void setDeviceList(List<DeviceBean> deviceList) { this.deviceList = deviceList == null ? new ArrayList<>() : deviceList; }
    public void setSelectedDevices(List<DeviceBean> deviceList) { setDeviceList(deviceList); }
    public List<DeviceBean> getAllSelectedBeans() { return deviceList; }

    /** The devices of the mesh. */
    public List<DeviceBean> getMeshDevices() { return HomeGroupManager.INSTANCE.meshDeviceBeanList(meshId); }

    /** Picked devices that are not in the group yet. */
    public List<DeviceBean> getAddBeans() {
        List<String> present = presentDevIds();
        List<DeviceBean> add = new ArrayList<>();
        for (DeviceBean d : deviceList) {
            if (!present.contains(d.getDevId())) {
                add.add(d);
            }
        }
        return add;
    }

    /** Devices of the group that are no longer picked. */
    public List<DeviceBean> getRemoveBeans() {
        List<String> picked = new ArrayList<>();
        for (DeviceBean d : deviceList) {
            picked.add(d.getDevId());
        }
        List<DeviceBean> remove = new ArrayList<>();
        for (DeviceBean d : groupId == -1L ? new ArrayList<DeviceBean>() : HomeGroupManager.INSTANCE.groupDeviceListByGid(groupId)) {
            if (!picked.contains(d.getDevId())) {
                remove.add(d);
            }
        }
        return remove;
    }

    private List<String> presentDevIds() {
        List<String> ids = new ArrayList<>();
        if (groupId != -1L) {
            for (DeviceBean d : HomeGroupManager.INSTANCE.groupDeviceListByGid(groupId)) {
                ids.add(d.getDevId());
            }
        }
        return ids;
    }

    public List<DeviceBean> getAddDeviceList() { return getAddBeans(); }
    public List<DeviceBean> getRemoveDeviceList() { return getRemoveBeans(); }
    public List<DeviceBean> getDevices() { return getAddBeans(); }
    public List<DeviceBean> getSubDevices() { return getRemoveBeans(); }
    public List<DeviceBean> getDevicesToAdd() { return getAddBeans(); }
    public List<DeviceBean> getSubDevicesToAdd() { return getRemoveBeans(); }

    public static class Builder {
        private final MeshGroupBuilder builder = new MeshGroupBuilder();

        public Builder setDevId(String devId) { builder.devId = devId; return this; }
        public Builder setProductId(String productId) { builder.productId = productId; return this; }
        public Builder setGroupId(long groupId) { builder.groupId = groupId; return this; }
        public Builder setVendorId(String vendorId) { builder.vendorId = vendorId; return this; }
        public Builder setMeshId(String meshId) { builder.meshId = meshId; return this; }
        public Builder setLocalId(String localId) { builder.localId = localId; return this; }
        public Builder setCategoryCode(String categoryCode) { builder.categoryCode = categoryCode; return this; }
        public Builder setParentNodeId(String parentNodeId) { builder.parentNodeId = parentNodeId; return this; }
        public Builder setRelationType(String relationType) { builder.relationType = relationType; return this; }
        public Builder setPccList(List<String> pccList) { builder.pccList = pccList; return this; }
        public Builder setCodeList(List<String> codeList) { builder.codeList = codeList; return this; }

        public MeshGroupBuilder build() { return builder; }
    }
}
