/*
 * Playback presenter contract that binds IBasePresenter to IPlayBackModel and IPlayBackView. Many
 * of its queries share names with the model's, such as feature support, device state and SD-card
 * format progress. It adds player setup, date selection, live-mode switching, snapshot sharing and
 * duration formatting.
 */
package com.tuya.smart.ipc.panel.api.playback.contract;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tuya.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.smart.ipc.panel.api.basemvp.IBasePresenter;
import com.tuya.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.tuya.smart.sdk.bean.DeviceBean;

public interface IPlayBackPresenter extends IBasePresenter<IPlayBackModel,IPlayBackView>{

    void shareSnapshot(Context context);

    void setLivePlayback(boolean isLive);

    DeviceBean getDevice();

    boolean inOnline();

    void seekPlayback(boolean fullScreen,int startTime,int endTime);

    boolean isDownloading();

    void setFullScreen(boolean fullScreen);

    void downloadRange(long startTimeInSeconds,long endTimeInSeconds);

    boolean isSupportDeleteByDay();

    boolean isRecording();

    boolean isSpeedAdjustable();

    VideoPlayStatus.PlayStatus getPlayStatus();

    void release();

    boolean isSupportScaleButton();

    boolean isPlaying();

    String formatTime(int duration,boolean showSec);

    boolean isSupportPlaySpeed();

    boolean isSupportDownload();

    void initPlayer();

    void selectDate(String data, boolean loadData);

    /**
     * Takes no target state, so the implementation must track the current mute state itself;
     * toggleRecord works the same way.
     */
    void toggleMute();

    VideoPlayStatus.PlayStatus getPreviousPlayStatus();

    void refreshDevice();

    boolean isPlayerReady();

    boolean isLiveMode();

    int getSdkProvider();

    void toggleRecord();

    void requestSDFormatPercent();

    void selectPlaybackPiece(@NonNull TimePieceBean piece);

    void saveSnapshot(Context context);

    void loadPlaybackData();

    void generateMonitor(Object param);
}
