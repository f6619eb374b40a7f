/*
 * Callbacks a playback view implements to show load results, error codes, time, play status,
 * device online status, dates, loading, mute, speed, scale, download and record state. getTimeText
 * is the only method that returns a value, and several others take a full-screen flag alongside
 * their data.
 */
package com.tuya.smart.ipc.panel.api.playback.contract;

import com.tuya.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackDateBean;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.tuya.smart.ipc.panel.api.playback.bean.VideoPlayStatus;

import java.util.List;
import java.util.Map;

public interface IPlayBackView {

    String getTimeText(boolean isFullScreen);

    void onLoadResult(boolean success,String errorMsg);

    void onErrorCodeResult(boolean fullScreen,int errCode);

    void onTimeChanged(boolean fullScreen,long time);

    void onPlayStatusChanged(VideoPlayStatus status);

    void showRecordError(boolean fullScreen, String errMsg);

    void onDeviceOnlineChanged(CameraDevOnlineStatus onlineStatus);

    /**
     * Dates arrive here as a map from string keys to string lists, or as PlayBackDateBean objects
     * through showDateList.
     */
    void showDateMap(Map<String, List<String>> map);

    void onPlaybackLoading(boolean load);

    void onMuteChanged(boolean isFullScreen,boolean isMute);

    void onSpeedChanged(PlayVideoSpeed speed);

    void onScaleChanged(float scaleFactor);

    void showDateList(List<PlayBackDateBean> list);

    void onDownloadStatusChanged(PlayBackDownLoadStatus status);

    void onRecordStatusChanged(PlayBackRecordStatus status);

    void onDownloadChanged(boolean isDownloading);

    void onRecordToggle(boolean isRecording);
}
