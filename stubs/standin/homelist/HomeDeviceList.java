// Stand-in for the vendor's device-list library: the business manager, family use case and data hub of
// the home device list in one. It hands out the app's own device-list use case (unnamed.DeviceListUseCase),
// which loads the current home (the family service's) from the home SDK, that is from the cloud
// stand-in; this hub turns its devices and groups into list cards and its rooms into room pages; the
// family use case answers the user's role in that home. The listed devices' reports and removals redraw the cards.
package standin.homelist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.device.list.model.IUIDataHub;
import com.tuya.smart.homepage.device.list.usecase.ITuyaDeviceListBizManager;
import com.tuya.smart.homepage.device.list.usecase.api.ITuyaDeviceListUseCase;
import com.tuya.smart.homepage.device.list.usecase.api.ITuyaFamilyUseCase;
import com.tuya.smart.homepage.repo.api.IDevListRepo;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.homepage.model.manager.DeviceDataManager;
import com.tuya.smart.homepage.view.bean.BleOnlineStatus;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DeviceListUseCase;
import unnamed.HomeDataHolder;
import unnamed.ServiceLocator;

public class HomeDeviceList implements ITuyaDeviceListBizManager, IUIDataHub, ITuyaFamilyUseCase {
    private final MutableLiveData<List<HomeItemUIBean>> items = new MutableLiveData<>();
    /** The app's own use case, loading through the SDK's repository into this hub. */
    private final ITuyaDeviceListUseCase useCase = new DeviceListUseCase(this, HomeDataHolder.getRepo(0));

    @Override
    public ITuyaDeviceListUseCase getDeviceListUseCase() {
        return useCase;
    }

    @Override
    public ITuyaFamilyUseCase getFamilyUseCase() {
        return this;
    }

    @Override
    public List<HomeItemUIBean> getHomeItems() {
        List<HomeItemUIBean> list = items.getValue();
        return list == null ? new ArrayList<>() : list;
    }

    /** "All devices" (id -1) first, then the home's rooms in their order. */
    @Override
    public List<RoomUIBean> getRooms() {
        List<RoomUIBean> rooms = new ArrayList<>();
        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(currentHomeId());
        if (home == null) {
            return rooms;
        }
        RoomUIBean all = new RoomUIBean();
        all.setId(-1);
        all.setName("All devices");
        rooms.add(all);
        if (home.getRooms() != null) {
            for (RoomBean room : home.getRooms()) {
                RoomUIBean page = new RoomUIBean();
                page.setId(room.getRoomId());
                page.setName(room.getName());
                rooms.add(page);
            }
        }
        return rooms;
    }

    @Override
    public IDevListRepo getDevListRepo() {
        return HomeDataHolder.getRepo(0);
    }

    /** The cloud stand-in keeps no warnings: the home's cards are built again from the cache. */
    @Override
    public boolean requestWarnData(HomeBean home, Runnable onDone) {
        updateCache();
        onDone.run();
        return true;
    }

    @Override
    public long getHomeId() {
        return currentHomeId();
    }

    private HomeBean currentHome() {
        return TuyaHomeSdk.getDataInstance().getHomeBean(currentHomeId());
    }

    @Override
    public int getMemberRole() {
        HomeBean home = currentHome();
        return home == null ? -999 : home.getRole();
    }

    @Override
    public boolean isAdmin() {
        HomeBean home = currentHome();
        return home != null && home.isAdmin();
    }

    /** Nothing to keep: the current home is always read from the family service, which has switched. */
    @Override
    public void updateCurrentFamilyId(long homeId) {
    }

    @Override
    public LiveData<List<HomeItemUIBean>> homeItemsLiveData() {
        return items;
    }

    private static long currentHomeId() {
        AbsFamilyService family = ServiceLocator.getService(AbsFamilyService.class.getName());
        return family == null ? 0 : family.getCurrentHomeId();
    }

    @Override
    public void updateCache() {
        HomeBean cached = TuyaHomeSdk.getDataInstance().getHomeBean(currentHomeId());
        if (cached != null) {
            items.setValue(cards(cached));
            watch(cached);
        }
    }

    /** The listed devices that are followed: what one reports, its going on- or offline, or its removal redraws the cards. */
    private final Map<String, ITuyaDevice> watched = new HashMap<>();

    private void watch(HomeBean home) {
        for (DeviceBean device : home.getDeviceList() == null ? new ArrayList<DeviceBean>() : home.getDeviceList()) {
            if (!watched.containsKey(device.getDevId())) {
                ITuyaDevice api = TuyaHomeSdk.newDeviceInstance(device.getDevId());
                api.registerDevListener(new IDevListener() {
                    @Override
                    public void onDpUpdate(String devId, String dpStr) {
                        updateCache();
                    }

                    @Override
                    public void onRemoved(String devId) {
                        updateCache();
                    }

                    @Override
                    public void onStatusChanged(String devId, boolean online) {
                        updateCache();
                    }

                    @Override
                    public void onNetworkStatusChanged(String devId, boolean status) {
                    }

                    @Override
                    public void onDevInfoUpdate(String devId) {
                    }
                });
                watched.put(device.getDevId(), api);
            }
        }
    }

    /** One card a device, then one a group, in the home's order. */
    static List<HomeItemUIBean> cards(HomeBean home) {
        List<HomeItemUIBean> list = new ArrayList<>();
        if (home.getDeviceList() != null) {
            for (DeviceBean device : home.getDeviceList()) {
                HomeItemUIBean card = card(home, "dev-" + device.getDevId(), device.getName(), device.getIconUrl(), device.getIsOnline());
                // The BLE state and the switch state the app's own device manager works out (none for a Wi-Fi device).
                card.setBleOnlineStatus(new DeviceDataManager().getBleOnlineStatus(device));
                card.setSwitchStatus(new DeviceDataManager().getSwitchStatus(device));
                // Its place in its room, as room settings saved it.
                card.setRoomSortId(new DeviceDataManager().getDisplayOrder(device));
                for (RoomBean room : home.getRooms() == null ? new ArrayList<RoomBean>() : home.getRooms()) {
                    for (DeviceBean inRoom : room.getDeviceList() == null ? new ArrayList<DeviceBean>() : room.getDeviceList()) {
                        if (inRoom.getDevId().equals(device.getDevId())) {
                            card.getRoomBelongList().add(room.getRoomId());
                            card.setRoomBelong(room.getName());
                        }
                    }
                }
                list.add(card);
            }
        }
        if (home.getGroupList() != null) {
            for (GroupBean group : home.getGroupList()) {
                list.add(card(home, "group-" + group.getId(), group.getName(), group.getIconUrl(), anyOnline(group)));
            }
        }
        return list;
    }

    /** A group is online while one of its devices is. */
    private static Boolean anyOnline(GroupBean group) {
        for (DeviceBean device : group.getDeviceBeans()) {
            if (Boolean.TRUE.equals(device.getIsOnline())) {
                return true;
            }
        }
        return false;
    }

    private static HomeItemUIBean card(HomeBean home, String id, String title, String icon, Boolean online) {
        HomeItemUIBean card = new HomeItemUIBean();
        card.setId(id);
        card.setHomeId(home.getHomeId());
        card.setTitle(title);
        card.setIconUrl(icon);
        card.setOnline(Boolean.TRUE.equals(online));
        card.setBleOnlineStatus(BleOnlineStatus.INVISIBLE);
        // The name of the card's room, empty while it is in none.
        card.setRoomBelong("");
        return card;
    }
}
