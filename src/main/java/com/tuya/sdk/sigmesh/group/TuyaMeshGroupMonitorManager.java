/*
 * Relays MQTT group events about one group id to an IGroupListener. The constructor registers the
 * instance with the device plugin for GroupMqttBean messages. onResult receives each message and
 * passes group beans to onMqtt37, which filters them by id and type. onDestroy removes the same
 * registration and must be called to stop delivery.
 */
package com.tuya.sdk.sigmesh.group;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.sdk.api.IGroupListener;

import unnamed.GroupMqttBean;

public class TuyaMeshGroupMonitorManager implements IDeviceMqttProtocolListener {
    private final long mGroupId;
    private final IGroupListener mIGroupListener;

    public TuyaMeshGroupMonitorManager(long groupId, IGroupListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        mGroupId = groupId;
        // When no device plugin service is found, nothing is registered and this instance never
        // receives events; onDestroy looks up the service the same way.
        ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (iTuyaDevicePlugin != null) {
            iTuyaDevicePlugin.getTuyaSmartDeviceInstance().registerDeviceMqttListener(GroupMqttBean.class, this);
        }
        mIGroupListener = listener;
    }

    public void onDestroy() {
        ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (iTuyaDevicePlugin != null) {
            iTuyaDevicePlugin.getTuyaSmartDeviceInstance().unRegisterDeviceMqttListener(GroupMqttBean.class, this);
        }
    }

    // type 0: group removed, type 2: group info updated
    private void onMqtt37(GroupMqttBean mqttEvent) {
        // Only types 0 and 2 with a matching id reach the listener: on a monitor built for group
        // 7, an event of type 2 for group 7 calls onGroupInfoUpdate(7), while one for group 8, or
        // of type 1, is dropped.
        if (mqttEvent.getType() == 0) {
            if (mIGroupListener != null && mqttEvent.getGroupId() == mGroupId) {
                mIGroupListener.onGroupRemoved(mqttEvent.getGroupId());
            }
        } else if (mqttEvent.getType() == 2) {
            if (mIGroupListener != null && mqttEvent.getGroupId() == mGroupId) {
                mIGroupListener.onGroupInfoUpdate(mGroupId);
            }
        }
    }

    @Override
    public void onResult(Object object) {
        // Any other message type that reaches this listener is ignored.
        if (object instanceof GroupMqttBean) {
            onMqtt37((GroupMqttBean) object);
        }
    }

}
