// Stand-in for the panel OTA library's listener of a firmware file download.
package com.tuya.smart.panel.ota.listener;

public interface OnFirmwareDownloadListener {
}
