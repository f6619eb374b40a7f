/*
 * Contract for mesh firmware updates: one call starts a mesh upgrade and reports through a
 * MeshUpgradeListener. Another downloads firmware for a device and total version. An onDestroy
 * hook is also declared.
 */
package com.tuya.smart.panel.ota.api;

import android.content.Context;

import com.tuya.smart.android.blemesh.api.MeshUpgradeListener;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.panel.ota.listener.OnFirmwareDownloadListener;

public interface IMeshOtaUseCase {

    void startMeshUpgrade(BLEUpgradeBean bleUpgradeBean, String devId, MeshUpgradeListener listener);

    void startFirmwareDownload(Context context, String devId, long totalVersion, OnFirmwareDownloadListener onFirmwareDownloadListener);

    void onDestroy();
}
