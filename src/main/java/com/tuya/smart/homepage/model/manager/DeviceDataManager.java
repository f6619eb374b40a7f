/*
 * Supplies the device-specific answers that AbsHomeDataManager's hooks ask for when turning device
 * beans into home-page card data: keys, ordering, online state, Bluetooth badge, status tips,
 * switch state, room and parsed client data. Device lookups go through getVisibleDevices. Under
 * the shared lock it takes the given or current home's own devices through that home's sieve chain
 * when one is registered, appends the shared devices, and drops those the group filter rejects.
 * findDeviceById first validates and converts the id; findDeviceByKey uses the key as given.
 */
package com.tuya.smart.homepage.model.manager;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaDeviceUpgradeStatusCallback;
import com.tuya.smart.home.service.R;
import com.tuya.smart.homepage.model.manager.chain.IDeviceSieve;
import com.tuya.smart.homepage.model.manager.chain.SieveManager;
import com.tuya.smart.homepage.view.bean.BleOnlineStatus;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.stream.Collectors;

import unnamed.AppContextHolder;
import unnamed.BleXDeviceKt;
import unnamed.BluetoothUtil;
import unnamed.GroupFilter;
import unnamed.HomePageDeviceProvider;
import unnamed.ServiceLocator;

public class DeviceDataManager extends AbsHomeDataManager<DeviceBean> {
    /**
     * 过滤规则
     */
    public GroupFilter filter = new GroupFilter();

    @Override
    public String getDeviceKey(DeviceBean dataInfo) {
        return BluetoothUtil.toDeviceKey(dataInfo);
    }

    public Object getDevIdKey(String devId) {
        return BluetoothUtil.toDevId(devId);
    }

    @Override
    public boolean isUnavailable(DeviceBean dataInfo) {
        // Null counts as unavailable; otherwise only a non-virtual Bluetooth device whose BLE
        // channel is offline does, so virtual Bluetooth devices and all other transports are
        // available.
        return dataInfo == null || (dataInfo.isBluetooth() && !dataInfo.isVirtual() && !dataInfo.getCommunicationOnline(CommunicationEnum.BLE));
    }

    @Override
    public int getHomeOrder(DeviceBean dataInfo) {
        if (dataInfo != null) {
            return dataInfo.getHomeDisplayOrder();
        }
        return 0;
    }

    @Override
    public int getDisplayOrder(DeviceBean dataInfo) {
        if(dataInfo != null){
            return dataInfo.getDisplayOrder();
        }
        return 0;
    }

    @Override
    public BleOnlineStatus getBleOnlineStatus(DeviceBean dataInfo) {
        // First works out bleOnline by transport: plain Bluetooth and beacons use getIsOnline,
        // while BLE mesh is online outright with attribute bit 12 and otherwise goes through the
        // branches below.
        boolean bleOnline = false;
        if(dataInfo.isBluetooth()){
            bleOnline = dataInfo.getIsOnline();
        }else if(dataInfo.isBleMesh()){
            if(hasMeshAttribute(dataInfo)){
                bleOnline = true;
            }else{
                // Mesh-category devices take their state from isParentOnline, which needs both the
                // parent and the device's cloud state.
                if(isMeshCategory(dataInfo)){
                    bleOnline = isParentOnline(dataInfo);
                }else{
                    if(dataInfo.isBlueMeshWifi()){
                        bleOnline = dataInfo.isCloudOnline(); // 如果是双模设备，cloudOnline 还代表设备在线
                    }else{
                        bleOnline = dataInfo.getIsOnline();
                    }
                }
            }
        }else if(dataInfo.isBeacon()){
            bleOnline = dataInfo.getIsOnline();
        }

        // BleX devices skip the value computed above and report their local online state.
        if(BleXDeviceKt.isBleXDevice(dataInfo)){
            return dataInfo.getIsLocalOnline() ? BleOnlineStatus.BLE_ONLINE : BleOnlineStatus.BLE_OFFLINE;
        }

        // Bluetooth or mesh products that have Wi-Fi hide the badge, so a mesh-plus-Wi-Fi device
        // computed as online above still returns INVISIBLE.
        if (dataInfo.isBluetooth() || dataInfo.isBleMesh()) {
            if (dataInfo.getProductBean() != null && dataInfo.getProductBean().hasWifi()) {
                return BleOnlineStatus.INVISIBLE;
            }
            return bleOnline ? BleOnlineStatus.BLE_ONLINE : BleOnlineStatus.BLE_OFFLINE;
        }

        if(dataInfo.isBeacon()){
            return bleOnline ? BleOnlineStatus.BLE_ONLINE : BleOnlineStatus.BLE_OFFLINE;
        }

        // Devices that are not Bluetooth, mesh or beacon get no badge.
        return BleOnlineStatus.INVISIBLE;
    }

    @Override
    public String getDeviceName(DeviceBean dataInfo) {
        if (dataInfo != null) {
            return dataInfo.getName();
        }
        return "";
    }

    @Override
    public boolean isUpgrading(DeviceBean dataInfo) {
        if (dataInfo != null) {
            DeviceBizPropBean deviceBizPropBean = dataInfo.getDeviceBizPropBean();
            if (deviceBizPropBean != null && deviceBizPropBean.getOtaUpgradeStatus().intValue() == ITuyaDeviceUpgradeStatusCallback.UpgradeStatusEnum.UPDATING.getType()) {
                return true;
            }
        }
        return false;
    }

    public boolean isValidDevId(String devId) {
        return BluetoothUtil.isDeviceKey(devId);
    }

    @Override
    public boolean isSharedDevice(DeviceBean dataInfo) {
        return dataInfo.getIsShare();
    }

    @Override
    public boolean isDeviceOnline(DeviceBean dataInfo) {
        // Devices that are not Bluetooth, mesh or beacon keep getIsOnline as is.
        boolean isOnline = dataInfo.getIsOnline();
        if (dataInfo.isBluetooth() || dataInfo.isBleMesh() || dataInfo.isBeacon()) {
            // BleX devices with status 1 return getIsOnline before the Wi-Fi check is reached.
            if (BleXDeviceKt.isBleXDeviceWithStatus(dataInfo, 1)) {
                return dataInfo.getIsOnline();
            }
            if (dataInfo.getProductBean() != null && dataInfo.getProductBean().hasWifi()) {
                // 双模走云在线状态
                if (dataInfo.isBlueMeshWifi()) {
                    isOnline = dataInfo.isCloudOnline();
                } else {
                    isOnline = dataInfo.getIsOnline();
                }
            } else {
                // A Bluetooth, mesh or beacon product without Wi-Fi is reported online whatever
                // getIsOnline says, e.g. a BLE-only sensor that getIsOnline marks offline still
                // returns true here.
                return true;
            }
        }
        return isOnline;
    }

    @Override
    public boolean isBleMeshDevice(DeviceBean data) {
        return data != null && data.isBleMesh();
    }

    @Override
    public void fillRoomBelong(HomeItemUIBean homeItemUIBean, DeviceBean data) {
        // 先清空
        homeItemUIBean.getRoomBelongList().clear();
        // Clearing first keeps a device that moved rooms or lost its room from keeping old room
        // ids; with no room the list stays empty and the room name becomes an empty string.
        RoomBean beanByDevId = HomePageDeviceProvider.getInstance().getHomeDataManager().getDeviceRoomBean(data.getDevId());
        if (beanByDevId != null) {
            homeItemUIBean.getRoomBelongList().add(beanByDevId.getRoomId());
            homeItemUIBean.setRoomBelong(beanByDevId.getName());
        } else {
            homeItemUIBean.setRoomBelong("");
        }
    }

    @Override
    public IClientParseBean getClientParseBean(DeviceBean dataInfo) {
        AbsDeviceService service = deviceService;
        // Null when no device service is set; the inherited field is read once into a local so the
        // check and the call use the same reference.
        return service != null ? service.parseClientBean(dataInfo) : null;
    }

    @Override
    public void updateHomeBean(DeviceBean data, IClientParseBean iClientParseBean, HomeItemUIBean homeBean) {
        // Any exception, including a bad cast, is caught and printed, so later steps are skipped
        // and the card keeps whatever earlier steps already wrote.
        try {
            String tag = "HlmHomeData";
            long startTimer = System.currentTimeMillis();
            // The two parse-bean updates are timed together, and the elapsed milliseconds are
            // logged at error level.
            updateByParseBean(iClientParseBean, homeBean);
            updateDpsByParseBean(iClientParseBean, homeBean);
            long endTimer = System.currentTimeMillis();
            L.e(tag, "updateHomeBeanByDpsChange time consuming: " + (endTimer - startTimer) + "ms");
            Map<String, Object> dps = data.getDps();
            // Data point "7", when present, must hold an Integer; its value becomes the card's
            // maximum timer value.
            if (dps.containsKey("7")) {
                int maxTimerValue = (Integer) dps.get("7");
                homeBean.setMaxTimerValue(maxTimerValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isParentOnline(DeviceBean data) {
        // No parent id, or a parent the provider cannot find, counts as offline.
        if(TextUtils.isEmpty(data.getParentId())) {
            return false;
        }
        DeviceBean parentBean = HomePageDeviceProvider.getInstance().getDeviceBean(data.getParentId());
        if (parentBean == null) {
            return false;
        }
        return parentBean.getIsOnline() && data.isCloudOnline();
    }

    public static boolean hasMeshAttribute(DeviceBean data) {
        // 1 << 12 binds tighter than &, so the mask is 4096: an attribute of 4097 has the bit,
        // 4095 does not.
        return data.getProductBean() != null && (data.getProductBean().getAttribute() & 1 << 12) != 0;
    }

    public static boolean isWifiMeshDevice(DeviceBean data) {
        // Same bit-12 test as hasMeshAttribute, and the device must also be a Wi-Fi device.
        return data.getProductBean() != null && (data.getProductBean().getAttribute() & 1 << 12) != 0 && data.isWifiDevice();
    }

    public static boolean isMeshCategory(DeviceBean data) {
        if (TextUtils.isEmpty(data.getCategory())) {
            return false;
        }
        String mainVenderId = getMainVenderId(data.getCategory());
        if (!TextUtils.isEmpty(mainVenderId) && mainVenderId.length() == 4) {
            // The main vendor id must be exactly four characters, and its fourth character
            // followed by its first must read "04"; e.g. "4xx0" gives "0" + "4"... read as
            // substring(3,4) + substring(0,1) = "0" + "4" = "04", which passes, while "0xx4" gives
            // "40" and fails.
            return TextUtils.equals(mainVenderId.substring(3, 4) + mainVenderId.substring(0, 1), "04");
        }
        return false;
    }

    // The main vendor id is the first entry of the comma-separated category
    public static String getMainVenderId(String category) {
        // A null or empty category gives an empty string; a category without a comma is returned
        // whole.
        return !TextUtils.isEmpty(category) ? category.split(",")[0] : "";
    }

    @Override
    public void fillStatusTip(DeviceBean data, HomeItemUIBean homeBean) {
        // For an offline plain Bluetooth device the tip order is Bluetooth off, then location off,
        // then Bluetooth offline; with no BLE service both checks are skipped and the offline text
        // is used.
        if (data.isBluetooth() && !homeBean.isOnline()) {
            if (ServiceLocator.getBleService() != null && !ServiceLocator.getBleService().isBluetoothEnabled()) {
                homeBean.setStatusTip( AppContextHolder.getAppContext().getResources().getString(R.string.bluetooth_off) );
            } else {
                if (ServiceLocator.getBleService() != null && !ServiceLocator.getBleService().isLocationEnabled()) {
                    homeBean.setStatusTip(AppContextHolder.getAppContext().getResources().getString(R.string.ty_gprs_locate));
                } else {
                    homeBean.setStatusTip( AppContextHolder.getAppContext().getResources().getString(R.string.device_bluetooth_offline) );
                }
            }
        } else if (data.isBleMesh() && !data.isBleMeshWifi()) {
            // Mesh devices not in mesh-plus-Wi-Fi mode always get getStatusText, even when online;
            // Wi-Fi mesh devices (bit 12 plus Wi-Fi) get an empty tip; everything else falls back
            // to the base class.
            homeBean.setStatusTip(getStatusText(data));
        } else if (isWifiMeshDevice(data)) {
            homeBean.setStatusTip("");
        } else {
            super.fillStatusTip(data, homeBean);
        }
    }

    public final String getStatusText(DeviceBean device) {
        String status;
        // Base text picks local online first, then cloud online, then offline.
        if (device.getIsLocalOnline()) {
            status = AppContextHolder.getAppContext().getText(R.string.ty_mesh_ble_status_local_online).toString();
        } else if (device.getIsOnline()) {
            status = AppContextHolder.getAppContext().getText(R.string.ty_mesh_ble_status_cloud_online).toString();
        } else {
            status = AppContextHolder.getAppContext().getText(R.string.ty_mesh_ble_status_offline).toString();
        }

        // With attribute bit 12 the base text is replaced: a data point report within the last 24
        // h (86,400,000 ms) shows the low-power state, and an older one shows the abnormal state.
        if (hasMeshAttribute(device)) {
            if (System.currentTimeMillis() - device.getDpMaxTime() <= (24 * 60 * 60 * 1000)) {
                status = AppContextHolder.getAppContext().getString(R.string.ty_mesh_ble_lowpower_state);
                try {
                    final Integer electricObj = (Integer) device.getDps().get("100");
                    // Data point "100" refines the low-power text when it holds an Integer of at
                    // most 10: 0 gives the no-state text and any other such value the low-power
                    // text; a non-Integer throws a caught ClassCastException and the low-power
                    // state stays.
                    if(electricObj != null && electricObj <= 10) {
                        status = electricObj.intValue() == 0 ? AppContextHolder.getAppContext().getString(R.string.bluemesh_lowpower_no_state) : AppContextHolder.getAppContext().getString(R.string.low_power);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            } else {
                status = AppContextHolder.getAppContext().getString(R.string.state_abnormal);
            }
        }

        return status;
    }

    @Override
    public List<String> getDeviceIdsByHome(HomeBean homeBean) {
        // Uses the visible devices of the given home, or of the current home when null; both
        // branches give the same keys in list order, and the stream branch runs only on API 24 and
        // later.
        List<DeviceBean> homeDevices = getVisibleDevices(homeBean);
        List<String> deviceIds;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            deviceIds = homeDevices.stream()
                    .map(deviceBean -> getDeviceKey(deviceBean)).collect(Collectors.toList());
        } else {
            deviceIds = new ArrayList<>();
            for (DeviceBean deviceBean : homeDevices) {
                deviceIds.add(getDeviceKey(deviceBean));
            }
        }
        return deviceIds;
    }

    public boolean isVisible(DeviceBean data) {
        return !filter.shouldFilter(data);
    }

    @Override
    public long getDeviceTime(DeviceBean dataInfo) {
        return dataInfo.getTime();
    }

    /**
     * 1 while one of the device's boolean "switch..." data points is on, 2 while all are off, 0 when
     * it has none; the card's switch sets them all to the other state.
     */
    @Override
    public int getSwitchStatus(DeviceBean dataInfo) {
        int status = 0;
        if (dataInfo.getSchemaMap() != null && dataInfo.getDps() != null) {
            for (SchemaBean schema : dataInfo.getSchemaMap().values()) {
                Object value = dataInfo.getDps().get(schema.getId());
                // Only schemas whose code starts with "switch" and whose data point value is a
                // Boolean count; e.g. switch_1 false and switch_2 true return 1 once switch_2 is
                // reached, while both false return 2.
                if (schema.getCode() != null && schema.getCode().startsWith("switch") && value instanceof Boolean) {
                    if ((Boolean) value) {
                        return 1;
                    }
                    status = 2;
                }
            }
        }
        return status;
    }

    @Override
    public Map<String, Object> getDps(DeviceBean dataInfo) {
        return dataInfo.getDps();
    }

    @Override
    public Map<String, Long> getDpsTime(DeviceBean dataInfo) {
        return dataInfo.getDpsTime();
    }

    @Override
    public long getErrorCode(DeviceBean data) {
        return data.getErrorCode();
    }

    @Override
    public String getDeviceUniqueKey(DeviceBean dataInfo) {
        return BluetoothUtil.toDeviceUniqueKey(dataInfo);
    }

    @Override
    public IClientParseBean getParseBeanByDevId(DeviceBean data) {
        AbsDeviceService service = deviceService;
        return service != null ? service.queryClientParseBean(data.getDevId()) : null;
    }

    @Override
    public String getProductCategory(DeviceBean dataInfo) {
        return dataInfo != null && dataInfo.getProductBean() != null ? dataInfo.getProductBean().getCategory() : null;
    }

    @Override
    public boolean isDataLegal(DeviceBean dataInfo) {
        boolean legal = false;
        if (dataInfo != null) {
            // Legal when there is a name or an icon URL; a bean with neither, or a null bean, is
            // logged and rejected.
            if (!TextUtils.isEmpty(dataInfo.getName()) || !TextUtils.isEmpty(dataInfo.getIconUrl())) {
                legal = true;
            }
            if(!legal) {
                L.e("DevDataManager", "isDataLegal getDevId " + dataInfo.getDevId() + "getName " + dataInfo.getName() + " getIconUrl " + dataInfo.getIconUrl());
            }
        } else {
            L.e("DevDataManager", "isDataLegal data is null!!");
        }
        return legal;
    }

    @Override
    public String getIconUrl(DeviceBean data) {
        return data.getIconUrl();
    }

    @Override
    public String getCategory(DeviceBean data) {
        // Prefers the product's category and falls back to the device's own, whereas
        // getProductCategory returns null when there is no product.
        return data.getProductBean() != null ? data.getProductBean().getCategory() : data.getCategory();
    }

    @Override
    public DeviceBean findDeviceById(String devId) {
        DeviceBean result = null;
        if (devId == null) {
            return result;
        }
        // Ids that BluetoothUtil does not accept as device keys return null before any listing is
        // built.
        if (!isValidDevId(devId)) {
            return result;
        }
        // The converted key is cast to String, so toDevId must return a String here.
        String devIdKey = (String) getDevIdKey(devId);
        List<DeviceBean> devices = getVisibleDevices(null);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // Maps devId to bean, keeping the later bean on a duplicate id, then looks the key up;
            // the pre-API-24 loop keeps the first match instead, so with duplicate ids the two
            // branches can return different beans.
            result = devices.stream()
                    .collect(Collectors.toMap(
                            DeviceBean::getDevId,
                            Function.identity(), (deviceA, deviceB) -> keepSecondBean(deviceA, deviceB)))
                    .get(devIdKey);

        } else {
            for (DeviceBean deviceBean : devices) {
                if (!TextUtils.equals(devIdKey, deviceBean.getDevId())) {
                    continue;
                }
                result = deviceBean;
                break;
            }
        }
        return result;
    }

    /**
     * 创建map存储，遇到相同的key 保存后面的
     */
    public static DeviceBean keepSecondBean(DeviceBean earlier, DeviceBean later) {
        return later;
    }

    @Override
    public DeviceBean findDeviceByKey(Object devIdKey) {
        // String.valueOf turns a null key into "null"; no validity check or conversion is done
        // here.
        String key = String.valueOf(devIdKey);
        DeviceBean result = null;
        List<DeviceBean> devices = getVisibleDevices(null);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            result = devices.stream()
                    .collect(Collectors.toMap(
                            DeviceBean::getDevId,
                            Function.identity(), (deviceA, deviceB) -> keepLaterBean(deviceA, deviceB)))
                    .get(key);

        } else {
            for (DeviceBean deviceBean : devices) {
                // getDevId is called on each bean directly, so on this path every listed bean
                // needs a non-null id.
                if (!deviceBean.getDevId().equals(key)) {
                    continue;
                }
                result = deviceBean;
                break;
            }
        }
        return result;
    }

    /**
     * 创建map存储，遇到相同的key 保存后面的
     */
    public static DeviceBean keepLaterBean(DeviceBean earlier, DeviceBean later) {
        return later;
    }

    @Override
    public List<DeviceBean> getVisibleDevices(HomeBean targetHome) {
        // The whole list is built while holding the lock inherited from AbsHomeDataManager, so it
        // runs one at a time with other code that takes the same lock.
        synchronized (lock) {
            List<DeviceBean> listHolder = new ArrayList<>();
            if (targetHome == null) {
                // A null home means the current home, found by the home service's current id; if
                // that lookup also gives null the result is empty.
                targetHome = HomePageDeviceProvider.getInstance().getHomeDataManager().getHomeBean(homeService.getCurrentHomeId());
            }
            if (targetHome != null) {
                // The sieve chain registered for this home id sees only a copy of the home's own
                // devices; shared devices are appended afterwards without sieving.
                IDeviceSieve sieveChain = SieveManager.getInstance().getSieve(targetHome.getHomeId());
                List<DeviceBean> tempHolder = new ArrayList<>();
                tempHolder.addAll(targetHome.getDeviceList());
                if (sieveChain != null) {
                    listHolder.addAll(sieveChain.sieve(tempHolder));
                } else {
                    listHolder.addAll(tempHolder);
                }
                listHolder.addAll(targetHome.getSharedDeviceList());
            }

            // The last pass keeps own devices before shared ones and drops those the group filter
            // rejects; each call returns a new CopyOnWriteArrayList.
            List<DeviceBean> sortedList = new CopyOnWriteArrayList<>();
            for (DeviceBean deviceBean : listHolder) {
                if (!isVisible(deviceBean)) {
                    continue;
                }
                sortedList.add(deviceBean);
            }
            return sortedList;
        }
    }
}
