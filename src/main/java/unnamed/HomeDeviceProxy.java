/*
 * Gives the home page one access point to home, room, device, group and product data by delegating
 * each call to a plugin service object. Each plugin is looked up through PluginManager.service
 * when the proxy is constructed and kept in a public field; the getters read those fields on every
 * call, so assigning a field later changes what subsequent calls use. Home, room and home-manager
 * calls go through the home plugin, device and product lookups through the device plugin's device
 * instance, and group lookups through the group plugin.
 */
package unnamed;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.api.ITuyaRoom;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.repo.IHomePageDeviceCoreProxy;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

public class HomeDeviceProxy implements IHomePageDeviceCoreProxy {
    /**
     * Looked up once per proxy instance, at construction.
     */
    public ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
    public ITuyaGroupPlugin groupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
    public ITuyaHomePlugin homePlugin = PluginManager.service(ITuyaHomePlugin.class);
    public ITuyaBlueMeshPlugin blueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
    public ITuyaUserPlugin userPlugin = PluginManager.service(ITuyaUserPlugin.class);

    @Override
    public ITuyaHomeDataManager getHomeDataManager() {
        return getHomePlugin().getDataInstance();
    }

    @Override
    public ITuyaRoom getRoom(long roomId) {
        // The room or home object is requested from the plugin on each call, keyed by the given
        // id; the proxy caches nothing.
        return getHomePlugin().newRoomInstance(roomId);
    }

    @Override
    public ITuyaHome getHome(long homeId) {
        return getHomePlugin().newHomeInstance(homeId);
    }

    @Override
    public ITuyaHomeManager getHomeManager() {
        return getHomePlugin().getHomeManagerInstance();
    }

    /**
     * These accessors are final, so a subclass can't redirect the delegation by overriding them;
     * only reassigning the fields does that.
     */
    public final ITuyaDevicePlugin getDevicePlugin() {
        return devicePlugin;
    }

    public final ITuyaGroupPlugin getGroupPlugin() {
        return groupPlugin;
    }

    public final ITuyaHomePlugin getHomePlugin() {
        return homePlugin;
    }

    @Override
    public DeviceBean getDeviceBean(String devId) {
        return getDevicePlugin().getTuyaSmartDeviceInstance().getDev(devId);
    }

    @Override
    public GroupBean getGroupBean(long groupId) {
        // The group bean comes from the group plugin's cache instance, while getTuyaGroup below
        // asks the group plugin for a group object by id.
        return getGroupPlugin().getGroupCacheInstance().getGroupBean(groupId);
    }

    @Override
    public HomeBean getHomeBean(long homeId) {
        // The home lookup goes through getHomeDataManager(), the home plugin's data instance, as do the other home
        // accessors.
        return getHomeDataManager().getHomeBean(homeId);
    }

    @Override
    public ProductBean getProductBean(String productId) {
        // Products are resolved through the same device instance as device beans.
        return getDevicePlugin().getTuyaSmartDeviceInstance().getProductBean(productId);
    }

    @Override
    public ITuyaGroup getTuyaGroup(long groupId) {
        return getGroupPlugin().newGroupInstance(groupId);
    }
}
