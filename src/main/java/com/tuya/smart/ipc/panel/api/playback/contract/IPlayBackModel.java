/*
 * Contract for the playback model, covering device and feature queries, time-piece lookup and
 * selection, playback, snapshot, recording, mute, speed, download and SD-card operations. Many
 * operations return a BindableLiveData wrapping a bean or a ResultPair instead of a plain value.
 * Flags such as downloading and muting have plain setters and getters. A registered IModelListener
 * receives status, data and error results, and generateMonitor takes the render view as an untyped
 * Object.
 */
package com.tuya.smart.ipc.panel.api.playback.contract;

import android.content.Context;

import com.tuya.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.smart.ipc.panel.api.basemvp.IBaseModel;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackDataQueryResult;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackMonthDataBean;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.tuya.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

import unnamed.ResultPair;
import unnamed.BindableLiveData;

public interface IPlayBackModel extends IBaseModel {
    boolean inOnline();

    /**
     * This check returns its answer directly; isDeviceSupportedRemote is the variant that returns
     * a BindableLiveData<Boolean>.
     */
    boolean isDeviceSupported(String value);

    void deleteCurrentTimePieceBean();

    BindableLiveData<ResultPair<Boolean,Integer>> getOperationResult();

    boolean isSupportDeleteByDay();

    BindableLiveData<ResultPair<Boolean,Boolean>> muteOperation(boolean isMute);

    boolean isConnect();

    boolean isDeviceSleep();

    BindableLiveData<PlayBackDownLoadStatus> stopPlayBackDownload();

    BindableLiveData<ResultPair<Boolean, String>> saveSnapshot(Context context, String filePath);

    String getDevId();

    DeviceBean getDevice();

    BindableLiveData<ResultPair<Boolean,String>> saveVideoToAlbum(Context context, String filePath, String downloadFilePath);

    void setDownloading(boolean isDownloading);

    void setMuting(boolean isMuting);

    BindableLiveData<ResultPair<Boolean,Integer>> getSnapshotResult();

    boolean isInitCamera();

    boolean isShare();

    boolean isMuting();

    BindableLiveData<PlayVideoSpeed> getPlaySpeeds();

    boolean isDownloading();

    boolean isRecording();

    /**
     * Returns a plain list for a date, while queryTimePieces returns its result wrapped in a
     * BindableLiveData of PlayBackDataQueryResult.
     */
    List<TimePieceBean> getTimePieces(String date);

    BindableLiveData<ResultPair<Boolean,String>> stopVideoRecord();

    VideoPlayStatus.PlayStatus getCurrentPlayStatus();

    boolean isSupportScaleButton();

    boolean isSupportPlaySpeed();

    boolean isSupportDownload();

    BindableLiveData<ResultPair<Boolean,Integer>> stopPlayback();

    int getSdkProvider();

    void requestSDFormatPercent();

    BindableLiveData<PlayVideoSpeed> changePlaySpeed(boolean increase);

    /**
     * Selects by an int timestamp, whereas startDownload takes long start and end times.
     */
    BindableLiveData<ResultPair<Boolean,TimePieceBean>> selectTimePiece(int timeStamp);

    TimePieceBean getCurrentTimePieceBean();

    void setLastPlaybackTime(String date,int time);

    BindableLiveData<PlayBackDownLoadStatus> startDownload(long startTime, long endTime);

    void formatSDCard();

    /**
     * Takes a full-screen flag, as several presenter and view methods also do.
     */
    BindableLiveData<VideoPlayStatus> observePlayStatus(boolean fullScreen);

    BindableLiveData<PlayBackMonthDataBean> queryMonthData(int year, int month);

    BindableLiveData<PlayBackDataQueryResult<TimePieceBean>> queryTimePieces(String date, boolean base);

    String getPlaybackUrl();

    int stateSDCard();

    float getMaxScaleFactor();

    /**
     * Takes the TimePieceBean to play; selectTimePiece hands one back inside a ResultPair.
     */
    BindableLiveData<VideoPlayStatus> startPlayback(TimePieceBean piece);

    void generateMonitor(Object renderView);

    void setModelListener(IModelListener listener);

    BindableLiveData<Boolean> isDeviceSupportedRemote(String value);
}
