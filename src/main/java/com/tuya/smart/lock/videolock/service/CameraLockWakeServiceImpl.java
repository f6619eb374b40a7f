/*
 * Sends a wake message over MQTT when playback is opened for a lock-category device. openPlayback
 * looks up the device in the cached device list and decides whether a wake is needed.
 * sendWakeMessage builds a checksum of the device's local key, turns it into bytes and publishes
 * it to a topic for that device.
 */
package com.tuya.smart.lock.videolock.service;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaMqttPlugin;
import com.tuya.smart.ipc.panel.api.AbsCameraPlaybackService;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import unnamed.ByteConverter;
import unnamed.Checksum;
import unnamed.LockCategoryChecker;

public class CameraLockWakeServiceImpl extends AbsCameraPlaybackService {

    public final String tag = "CameraLockWakeServiceImpl";

    @Override
    public void openPlayback(String devId) {

        ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (iTuyaDevicePlugin == null) {
            return;
        }

        DeviceBean deviceBean = iTuyaDevicePlugin.getDevListCacheManager().getDev(devId);
        if (deviceBean == null) {
            return;
        }

        if (LockCategoryChecker.isLockCategory(deviceBean.getCategoryCode())) {
            // A wake is sent only when the device's data-point map has no entry keyed "149";
            // otherwise nothing is published.
            if (!deviceBean.getDps().containsKey("149")) {
                sendWakeMessage(deviceBean);
            }
        }

    }

    public void sendWakeMessage(DeviceBean deviceBean) {
        // Without a local key there is nothing to checksum, so no message is sent.
        if (null == deviceBean || null == deviceBean.getLocalKey()) {
            return;
        }

        // The payload carries a checksum computed over the local key's bytes, converted by
        // ByteConverter, rather than the key itself.
        int localKeyVersion = Checksum.calculate(deviceBean.getLocalKey().getBytes());
        // The topic is the fixed "m/w/" prefix followed by the device id.
        String path = "m/w/" + deviceBean.getDevId();
        byte[] contentJson = ByteConverter.toBytes(localKeyVersion);


        ITuyaMqttPlugin iTuyaMqttPlugin = PluginManager.service(ITuyaMqttPlugin.class);

        if (iTuyaMqttPlugin == null) {
            return;
        }

        iTuyaMqttPlugin.getMqttServerInstance().publish(path, contentJson, new IResultCallback() {
            @Override
            public void onError(String code, String error) {

            }

            @Override
            public void onSuccess() {

            }
        });


    }

}
