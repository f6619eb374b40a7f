// Stand-in for the vendor SDK's device bean, kept by the cloud stand-in (standin.cloud.Cloud). The kind
// of device (Wi-Fi, BLE, Zigbee, mesh, beacon, 433) is read from its product's capability bits.
package com.tuya.smart.sdk.bean;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;
import com.tuya.smart.interior.device.bean.CommunicationEnum;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeviceBean {
    public String devId;
    public String name;
    public String productId;
    public String uuid;
    public String verSw;
    public Boolean isShare = false;
    public Map<String, SchemaBean> schemaMap = new LinkedHashMap<>();

    /** The cloud hands out every device with an icon URL, empty when its product has no icon. */
    private String iconUrl = "";
    private String meshId;
    private String nodeId;
    private String parentId;
    private String parentDevId;
    private String communicationId;
    private String localKey;
    private String mac;
    private String category;
    private String categoryCode;
    private String productVer;
    private String ui;
    private String uiName;
    private String uiType;
    private String uiPhase;
    private String timezoneId = "";
    private String ownerId;
    private String schema;
    private String bv;
    private String pv;
    private Boolean isOnline = false;
    private Boolean isLocalOnline = false;
    private boolean virtual;
    private boolean supportGroup;
    private int ability;
    /** How the user holds the device: 2 for one shared from another account (the cloud path only). */
    private int accessType;
    private boolean supportAutoUpgrade;
    private int wifiEnableState;
    private int displayOrder;
    private int homeDisplayOrder;
    private long time;
    private long i18nTime;
    private long attribute;
    private long devAttribute;
    private long dpMaxTime;
    private long errorCode;
    private ProductBean productBean;
    private DeviceBizPropBean deviceBizPropBean;
    private Set<CommunicationEnum> onlineChannels = EnumSet.noneOf(CommunicationEnum.class);
    private Map<String, Object> dps = new LinkedHashMap<>();
    private Map<String, String> dpName = new HashMap<>();
    private Map<String, Long> dpsTime = new HashMap<>();
    private Map<String, Object> dpCodes = new HashMap<>();
    private Map<String, Object> meta = new HashMap<>();
    private Map<String, Object> skills = new HashMap<>();
    private Map<String, Object> uiConfig = new HashMap<>();
    private Map<String, Object> panelConfig = new HashMap<>();
    private List<Object> otaUpgradeModes = new ArrayList<>();

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getVerSw() { return verSw; }
    public void setVerSw(String verSw) { this.verSw = verSw; }
    public Boolean getIsShare() { return isShare; }
    public void setIsShare(Boolean isShare) { this.isShare = isShare; }
    public Map<String, SchemaBean> getSchemaMap() { return schemaMap; }
    public void setSchemaMap(Map<String, SchemaBean> schemaMap) { this.schemaMap = schemaMap; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getMeshId() { return meshId; }
    public void setMeshId(String meshId) { this.meshId = meshId; }
    public String getNodeId() { return nodeId; }
    public void setNodeId(String nodeId) { this.nodeId = nodeId; }
    public String getParentId() { return parentId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
    public String getParentDevId() { return parentDevId; }
    public void setParentDevId(String parentDevId) { this.parentDevId = parentDevId; }
    public String getCommunicationId() { return communicationId == null ? devId : communicationId; }
    public void setCommunicationId(String communicationId) { this.communicationId = communicationId; }
    public String getLocalKey() { return localKey; }
    public void setLocalKey(String localKey) { this.localKey = localKey; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getCategory() { return category; }
    public String getDeviceCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getCategoryCode() { return categoryCode; }
    public void setCategoryCode(String categoryCode) { this.categoryCode = categoryCode; }
    public String getProductVer() { return productVer; }
    public void setProductVer(String productVer) { this.productVer = productVer; }
    public String getUi() { return ui; }
    public void setUi(String ui) { this.ui = ui; }
    public String getUiName() { return uiName; }
    /** How the device's panel is made (e.g. a native or a React Native panel). */
    public String getUiType() { return uiType; }
    public void setUiType(String uiType) { this.uiType = uiType; }
    public void setUiName(String uiName) { this.uiName = uiName; }
    public String getUiPhase() { return uiPhase; }
    public void setUiPhase(String uiPhase) { this.uiPhase = uiPhase; }
    public String getTimezoneId() { return timezoneId; }
    public void setTimezoneId(String timezoneId) { this.timezoneId = timezoneId; }
    public String getOwnerId() { return ownerId; }
    public void setOwnerId(String ownerId) { this.ownerId = ownerId; }
    public String getSchema() { return schema; }
    public void setSchema(String schema) { this.schema = schema; }
    public String getBv() { return bv; }
    public void setBv(String bv) { this.bv = bv; }
    public String getPv() { return pv; }
    public void setPv(String pv) { this.pv = pv; }
    /** Reachable at all: through the cloud, or locally (LAN or BLE). */
    public Boolean getIsOnline() { return Boolean.TRUE.equals(isOnline) || Boolean.TRUE.equals(isLocalOnline); }
    public void setIsOnline(Boolean isOnline) { this.isOnline = isOnline; }
    public Boolean getIsLocalOnline() { return isLocalOnline; }
    public void setIsLocalOnline(Boolean isLocalOnline) { this.isLocalOnline = isLocalOnline; }
    public boolean isCloudOnline() { return Boolean.TRUE.equals(isOnline); }
    public boolean isVirtual() { return virtual; }
    public void setVirtual(boolean virtual) { this.virtual = virtual; }
    public boolean isSupportGroup() { return supportGroup; }
    public void setSupportGroup(boolean supportGroup) { this.supportGroup = supportGroup; }
    /** Whether the device may take new firmware by itself (its auto-upgrade switch). */
    public boolean isSupportAutoUpgrade() { return supportAutoUpgrade; }
    public int getAbility() { return ability; }
    public void setAbility(int ability) { this.ability = ability; }
    public int getAccessType() { return accessType; }
    public int getWifiEnableState() { return wifiEnableState; }
    public void setWifiEnableState(int wifiEnableState) { this.wifiEnableState = wifiEnableState; }
    public int getDisplayOrder() { return displayOrder; }
    public void setDisplayOrder(int displayOrder) { this.displayOrder = displayOrder; }
    public int getHomeDisplayOrder() { return homeDisplayOrder; }
    public void setHomeDisplayOrder(int homeDisplayOrder) { this.homeDisplayOrder = homeDisplayOrder; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public long getI18nTime() { return i18nTime; }
    public void setI18nTime(long i18nTime) { this.i18nTime = i18nTime; }
    public long getAttribute() { return attribute; }
    public void setAttribute(long attribute) { this.attribute = attribute; }
    public long getDevAttribute() { return devAttribute; }
    public void setDevAttribute(long devAttribute) { this.devAttribute = devAttribute; }
    public long getDpMaxTime() { return dpMaxTime; }
    public void setDpMaxTime(long dpMaxTime) { this.dpMaxTime = dpMaxTime; }
    public long getErrorCode() { return errorCode; }
    public void setErrorCode(long errorCode) { this.errorCode = errorCode; }
    public ProductBean getProductBean() { return productBean; }
    public void setProductBean(ProductBean productBean) { this.productBean = productBean; }
    public DeviceBizPropBean getDeviceBizPropBean() { return deviceBizPropBean; }
    public void setDeviceBizPropBean(DeviceBizPropBean deviceBizPropBean) { this.deviceBizPropBean = deviceBizPropBean; }
    public Map<String, Object> getDps() { return dps; }
    public void setDps(Map<String, Object> dps) { this.dps = dps; }
    public Map<String, String> getDpName() { return dpName; }
    public void setDpName(Map<String, String> dpName) { this.dpName = dpName; }
    public Map<String, Long> getDpsTime() { return dpsTime; }
    public Map<String, Object> getDpCodes() { return dpCodes; }
    private String gwType;
    private String runtimeEnv;
    public Map<String, Object> getMeta() { return meta; }
    /** The gateway type the cloud reports ("v" for a virtual device) and the device's runtime environment ("prod" for production firmware). */
    public String getGwType() { return gwType; }
    public void setGwType(String gwType) { this.gwType = gwType; }
    public String getRuntimeEnv() { return runtimeEnv; }
    public void setRuntimeEnv(String runtimeEnv) { this.runtimeEnv = runtimeEnv; }
    public Map<String, Object> getSkills() { return skills; }
    public Map<String, Object> getUiConfig() { return uiConfig; }
    public Map<String, Object> getPanelConfig() { return panelConfig; }
    public List<Object> getOtaUpgradeModes() { return otaUpgradeModes; }

    /** Whether the device is reached over the channel now (the cloud stand-in or a test sets it). */
    public boolean getCommunicationOnline(CommunicationEnum channel) { return onlineChannels.contains(channel); }
    public void setCommunicationOnline(CommunicationEnum channel, boolean online) {
        if (online) onlineChannels.add(channel); else onlineChannels.remove(channel);
    }

    private boolean has(int capability) {
        return productBean != null && (productBean.getCapability() & capability) != 0;
    }

    public boolean isWifiDevice() { return has(ProductBean.CAP_WIFI) && !has(~ProductBean.CAP_WIFI); }
    /** A device that the cloud reaches over MQTT: one with Wi-Fi. */
    public boolean isHasMqttCommunication() { return has(ProductBean.CAP_WIFI); }
    public boolean isBluetooth() { return has(ProductBean.CAP_BLE); }
    public boolean isSingleBle() { return has(ProductBean.CAP_BLE) && !has(ProductBean.CAP_WIFI); }
    public boolean isZigBeeSubDev() { return has(ProductBean.CAP_ZIGBEE) && nodeId != null && !nodeId.isEmpty(); }
    public boolean isZigBeeWifi() { return has(ProductBean.CAP_ZIGBEE) && has(ProductBean.CAP_WIFI); }
    public boolean hasConfigZigbee() { return isZigBeeWifi(); }
    public boolean isBleMesh() { return has(ProductBean.CAP_BLE_MESH); }
    public boolean isBlueMesh() { return isBleMesh(); }
    public boolean isBleMeshWifi() { return isBleMesh() && has(ProductBean.CAP_WIFI); }
    public boolean isBlueMeshWifi() { return isBleMeshWifi(); }
    public boolean isSigMesh() { return has(ProductBean.CAP_SIG_MESH); }
    public boolean isSigMeshWifi() { return isSigMesh() && has(ProductBean.CAP_WIFI); }
    public boolean isBeacon() { return has(ProductBean.CAP_BEACON); }
    /** A device that an infrared hub controls. */
    public boolean isInfraredSubDev() { return has(ProductBean.CAP_INFRARED); }
    public boolean is433SubDev() { return has(ProductBean.CAP_433) && nodeId != null && !nodeId.isEmpty(); }
    public boolean is433Wifi() { return has(ProductBean.CAP_433) && has(ProductBean.CAP_WIFI); }
    public boolean hasConfigSubpieces() { return is433Wifi(); }
}
