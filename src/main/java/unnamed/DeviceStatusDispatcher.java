/*
 * Adapts device beans to parse beans and device clients, and fans device status events out to
 * registered listeners. Clients built by createDeviceClient receive this dispatcher, and each of
 * its three callbacks loops over the listener list and forwards the call unchanged.
 * updateParseBean refreshes a client's data point values, first filling them from the mesh cache
 * for mesh devices that are only reachable locally. The static BLE getters look up the BLE plugin
 * on every call and cache the latest lookup in a shared static field.
 */
package unnamed;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.ble.ITuyaBleManager;
import com.tuya.smart.android.ble.ITuyaBleOperator;
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener;
import com.tuya.smart.commonbiz.bean.ClientParseBean;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.commonbiz.manager.IClientTool;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceStatusDispatcher implements IClientTool<DeviceBean, OnDeviceStatusListener>, OnDeviceStatusListener {
    /**
     * Holds the last result of the plugin lookup from getBleManager or getBleOperator, including
     * null when the plugin was not available.
     */
    public static ITuyaBlePlugin bleManagerPlugin;

    /**
     * Returns null when no BLE plugin service is registered; otherwise returns the plugin's
     * manager.
     */
    public static ITuyaBleManager getBleManager() {
        ITuyaBlePlugin blePluginService = PluginManager.service(ITuyaBlePlugin.class);
        bleManagerPlugin = blePluginService;
        if (blePluginService == null) {
            return null;
        }
        return blePluginService.getTuyaBleManager();
    }

    public static ITuyaBleOperator getBleOperator() {
        ITuyaBlePlugin blePluginService = PluginManager.service(ITuyaBlePlugin.class);
        bleManagerPlugin = blePluginService;
        if (blePluginService == null) {
            return null;
        }
        return blePluginService.getTuyaBleOperator();
    }

    /**
     * A copy-on-write list lets a listener add or remove listeners while a status event is being
     * forwarded, because each loop walks a snapshot.
     */
    public List<OnDeviceStatusListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public ClientParseBean createParseBean(DeviceBean tool) {
        return new ClientParseBean(tool.getProductBean(), tool.getDps(), tool.getDpName());
    }

    @Override
    public String getDeviceId(DeviceBean tool) {
        return tool.getDevId();
    }

    @Override
    public DeviceClient createDeviceClient(DeviceBean tool) {
        // Only real BLE mesh devices get the mesh client; virtual mesh devices and all other
        // devices use the default client.
        if (tool.isBleMesh() && !tool.isVirtual()) {
            return new BleMeshDeviceClient(tool, this);
        } else {
            return new DefaultDeviceClient(tool, this);
        }
    }

    /**
     * Returns null when the mesh plugin is missing, and may also return whatever the cache gives
     * for an unknown mesh or node.
     */
    public final Map<String, Object> getMeshDps (String meshId, String nodeId) {
        ITuyaBlueMeshPlugin blueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        if (blueMeshPlugin == null) {
            return null;
        }
        return blueMeshPlugin.getMeshStatusInstance().getMeshDeviceCacheDps(meshId, nodeId);
    }

    public void addListener(OnDeviceStatusListener listener) {
        // Null and already registered listeners are ignored, so each listener receives each event
        // once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnDeviceStatusListener listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }


    @Override
    public void updateParseBean(IClientParseBean client, DeviceBean data) {
        // 仅本地在线的 Mesh 设备，用 Mesh 缓存中的 DP 补齐
        if (data.isBleMesh() && !data.isSigMeshWifi() && !data.isCloudOnline() && data.getIsLocalOnline()) {
            Map<String, Object> meshDps = getMeshDps(data.getMeshId(), data.getNodeId());
            if (meshDps != null) {
                // This overwrites the data point map on the passed DeviceBean itself, not on a
                // copy, before the client is updated.
                data.setDps(meshDps);
            }
        }
        client.update(data.getProductBean(), data.getDps(), data.getDpName());
    }

    @Override
    public void onDevInfoUpdate(String devId) {
        for (OnDeviceStatusListener listener : listeners) {
            listener.onDevInfoUpdate(devId);
        }
    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        for (OnDeviceStatusListener listener : listeners) {
            listener.onDpUpdate(devId, dpStr);
        }
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        for (OnDeviceStatusListener listener : listeners) {
            listener.onStatusChanged(devId, online);
        }
    }
}
