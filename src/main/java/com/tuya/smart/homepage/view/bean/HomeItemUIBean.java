package com.tuya.smart.homepage.view.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One card of the home device list: a device ("dev-" + devId) or a group ("group-" + groupId),
 * with its title, icon, room and state texts.
 */
public class HomeItemUIBean implements IHomeUIItem, Diff {
    private static final String DEVICE_PREFIX = "dev-";
    private static final String GROUP_PREFIX = "group-";

    private String id;
    private long homeId;
    private String title;
    private String iconUrl;
    private String category;
    private boolean online;
    private String roomBelong;
    private List<Long> roomBelongList = new ArrayList<>();
    private int roomSortId;
    private int clientSortId;
    private String statusTip;
    private int maxTimerValue;
    private String consumptionTotal;
    private String emoDpType;
    private String emoDpSchedule;
    private String productTotal;
    private String rtspUrl;
    private boolean showAllSubItems;
    private List<SensorUIBean> sensorUIBeanList;
    /** A mark a list page keeps on the item (e.g. whether the user ticked it). */
    private Object tag;
    private boolean shared;
    private BleOnlineStatus bleOnlineStatus;
    private int switchStatus;
    private int timerValue;
    private boolean around;
    private boolean updating;
    private MonitorUIBean monitorUIBean;
    private List<ClientDpUiBean> deviceUiBeanList = new ArrayList<>();

    public static boolean isDevice(String id) {
        return id != null && id.startsWith(DEVICE_PREFIX);
    }

    public static boolean isGroup(String id) {
        return id != null && id.startsWith(GROUP_PREFIX);
    }

    public boolean isGroup() {
        return isGroup(id);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getRoomBelong() {
        return roomBelong;
    }

    public void setRoomBelong(String roomBelong) {
        this.roomBelong = roomBelong;
    }

    public List<Long> getRoomBelongList() {
        return roomBelongList;
    }

    public int getRoomSortId() {
        return roomSortId;
    }

    public void setRoomSortId(int roomSortId) {
        this.roomSortId = roomSortId;
    }

    public int getClientSortId() {
        return clientSortId;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public BleOnlineStatus getBleOnlineStatus() {
        return bleOnlineStatus;
    }

    public void setBleOnlineStatus(BleOnlineStatus bleOnlineStatus) {
        this.bleOnlineStatus = bleOnlineStatus;
    }

    /** 1 while the card's switch is on, 0 while it is off. */
    public int getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    /** Seconds left on the card's countdown, 0 when none runs. */
    public int getTimerValue() {
        return timerValue;
    }

    /** Whether the (offline) device is seen nearby over BLE. */
    public boolean isAround() {
        return around;
    }

    public boolean isUpdating() {
        return updating;
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public MonitorUIBean getMonitorUIBean() {
        return monitorUIBean;
    }

    /** The sub-devices shown under the card (e.g. a gateway's), empty when it has none. */
    public List<ClientDpUiBean> getDeviceUiBeanList() {
        return deviceUiBeanList;
    }

    public boolean hasSubItems() {
        return !deviceUiBeanList.isEmpty();
    }

    public void setClientSortId(int clientSortId) {
        this.clientSortId = clientSortId;
    }

    public void setStatusTip(String statusTip) {
        this.statusTip = statusTip;
    }

    public int getMaxTimerValue() {
        return maxTimerValue;
    }

    public void setMaxTimerValue(int maxTimerValue) {
        this.maxTimerValue = maxTimerValue;
    }

    public String getConsumptionTotal() {
        return consumptionTotal;
    }

    /** The EV charger's state on its card ("Charging", "Pause", "Plugged_in", ...). */
    public String getEmoDpType() {
        return emoDpType;
    }

    public void setEmoDpType(String emoDpType) {
        this.emoDpType = emoDpType;
    }

    /** The EV charger's schedule text on its card. */
    public String getEmoDpSchedule() {
        return emoDpSchedule;
    }

    public void setEmoDpSchedule(String emoDpSchedule) {
        this.emoDpSchedule = emoDpSchedule;
    }

    public void setConsumptionTotal(String consumptionTotal) {
        this.consumptionTotal = consumptionTotal;
    }

    public String getProductTotal() {
        return productTotal;
    }

    public void setProductTotal(String productTotal) {
        this.productTotal = productTotal;
    }

    public String getRtspUrl() {
        return rtspUrl;
    }

    public void setRtspUrl(String rtspUrl) {
        this.rtspUrl = rtspUrl;
    }

    public boolean isShowAllSubItems() {
        return showAllSubItems;
    }

    public void setShowAllSubItems(boolean showAllSubItems) {
        this.showAllSubItems = showAllSubItems;
    }

    public List<SensorUIBean> getSensorUIBeanList() {
        return sensorUIBeanList;
    }

    public void setSensorUIBeanList(List<SensorUIBean> sensorUIBeanList) {
        this.sensorUIBeanList = sensorUIBeanList;
    }

    /** The same card: of the same device or group. */
    @Override
    public boolean isSameObject(Diff other) {
        return other instanceof HomeItemUIBean && Objects.equals(id, ((HomeItemUIBean) other).id);
    }

    /** Whether the card shows the same: texts, icon, room and states (lists of other objects count as changed). */
    @Override
    public boolean hasSameContent(Diff other) {
        if (!(other instanceof HomeItemUIBean)) {
            return false;
        }
        HomeItemUIBean o = (HomeItemUIBean) other;
        return Objects.equals(title, o.title) && Objects.equals(iconUrl, o.iconUrl) && Objects.equals(category, o.category)
                && online == o.online && Objects.equals(roomBelong, o.roomBelong) && Objects.equals(statusTip, o.statusTip)
                && switchStatus == o.switchStatus && timerValue == o.timerValue && maxTimerValue == o.maxTimerValue
                && bleOnlineStatus == o.bleOnlineStatus && shared == o.shared && around == o.around && updating == o.updating
                && showAllSubItems == o.showAllSubItems && Objects.equals(consumptionTotal, o.consumptionTotal)
                && Objects.equals(productTotal, o.productTotal) && Objects.equals(emoDpType, o.emoDpType)
                && Objects.equals(emoDpSchedule, o.emoDpSchedule) && Objects.equals(rtspUrl, o.rtspUrl)
                && Objects.equals(monitorUIBean, o.monitorUIBean) && Objects.equals(sensorUIBeanList, o.sensorUIBeanList)
                && Objects.equals(deviceUiBeanList, o.deviceUiBeanList);
    }

    /** No partial update: a changed card is bound again. */
    @Override
    public Object diff(Diff other) {
        return null;
    }
}
