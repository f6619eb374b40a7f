/*
 * Drives playback of a device's recorded time pieces by sitting between an IPlayBackModel and an
 * IPlayBackView: it loads a day's pieces, starts, seeks, pauses and stops playback, moves on to
 * the next piece, and handles recording, snapshots, downloads, mute, speed, SD card state and
 * device connection. Almost every action calls a model method, hands an Observer to g on the
 * result, and forwards what push receives to a view method. The flags busOffline, reConnectting,
 * isFront, destroyCamera and isFloatOsdEnabled carry state between lifecycle callbacks and async
 * results. onResume leads through handleSdCardState either to s, which loads and plays the day, or
 * to connectDevice. onPause stops recording and playback and may disconnect.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tuya.smart.asynclib.rx.Observer;
import com.tuya.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackBean;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackDataQueryResult;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackMonthDataBean;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus;
import com.tuya.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.tuya.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.tuya.smart.ipc.panel.api.playback.contract.IModelListener;
import com.tuya.smart.ipc.panel.api.playback.contract.IPlayBackModel;
import com.tuya.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;
import com.tuya.smart.ipc.panel.api.playback.contract.IPlayBackView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * Works through the model and view fields inherited from BaseDeviceObserver and casts them to
 * IPlayBackModel and IPlayBackView at each use; getModel returns a new PlayBackModel for devId.
 */
public class PlayBackPresenter extends BaseDeviceObserver<IPlayBackModel, IPlayBackView> implements IPlayBackPresenter, IModelListener {

    /**
     * Tag string passed as the first argument to every L call in this class, including the calls
     * inside the anonymous observers.
     */
    public static final String TAG = "hb4";
    /**
     * Set once by initFloatOsd from model m("ipc_float_osd") and passed to view Ya on each
     * frame-info callback while in front.
     */
    public boolean isFloatOsdEnabled;
    /**
     * Set to true only by onBusOffline, cleared by connectDevice(false) and onP2pConnectResult,
     * and exposed through p().
     */
    public boolean busOffline;
    /**
     * Stored by j(...); onPause disconnects the device only when this is true.
     */
    public boolean destroyCamera;
    /**
     * True between onResume and onPause; it gates both onVideoFrameInfo and whether e() forwards
     * the mute result to the view.
     */
    public boolean isFront = false;
    /**
     * Keeps interceptReConnect from queueing a second connect while one is pending; cleared when
     * the connect result is pushed, in onP2pConnectResult, and by connectDevice(false); read
     * through f().
     */
    public boolean reConnectting;

    public PlayBackPresenter(String str) {
        super(str);
    }

    /**
     * Each VideoPlayStatus pushed for this piece is dispatched by status: PLAY goes to handlePlay,
     * OVER goes to handlePlayOver with isFromNext false, and FRAME_OVER may advance to the next
     * piece; every other status is ignored.
     */
    public void startPlayVideo(@NonNull final TimePieceBean timePieceBean) {
        L.debug(TAG, "startPlayVideo: timePieceBean=" + timePieceBean);
        ((IPlayBackModel) this.model).startPlayback(timePieceBean)
                .g(new Observer<VideoPlayStatus>() {
                    @Override
                    public void push(VideoPlayStatus videoPlayStatus) {
                        switch (videoPlayStatus.getStatus()) {
                            case PLAY:
                                PlayBackPresenter.this.handlePlay(videoPlayStatus);
                                return;
                            case OVER:
                                PlayBackPresenter.this.handlePlayOver(timePieceBean, false);
                                return;
                            case FRAME_OVER:
                                // FRAME_OVER carries an Integer and advances only when it equals
                                // the current piece's end time. With an end time of 3600, a
                                // payload of 3600 calls playNextPiece(3600); a payload of 3590, a
                                // null payload or a null current piece does nothing.
                                if (videoPlayStatus.getObject() != null) {
                                    int intValue = (int) ((Integer) videoPlayStatus.getObject())
                                            .intValue();
                                    if (((IPlayBackModel) model).getCurrentTimePieceBean() != null
                                            && intValue == ((IPlayBackModel) PlayBackPresenter.this.model)
                                            .getCurrentTimePieceBean().getEndTime()) {
                                        PlayBackPresenter.this.playNextPiece(intValue);
                                        return;
                                    }
                                    return;
                                }
                                return;
                            default:
                                return;
                        }
                    }
                });
    }

    /**
     * Acts only on PLAY statuses, so a non-PAUSE status routed here from c() that is not PLAY is
     * dropped. On success it sends the view a fresh PLAY status with a PlayBackBean built from
     * model u(t()) and the current piece, plus the current recording flag.
     */
    public final void handlePlay(VideoPlayStatus videoPlayStatus) {
        L.debug(TAG, "handlePlay: " + videoPlayStatus);
        if (videoPlayStatus.getStatus() == VideoPlayStatus.PlayStatus.PLAY) {
            if (videoPlayStatus.isSuccess()) {
                PlayBackBean playBackBean = new PlayBackBean(((IPlayBackModel) this.model).u(((IPlayBackModel) this.model).t()), ((IPlayBackModel) this.model).getCurrentTimePieceBean());
                ((IPlayBackView) this.view).bf(new VideoPlayStatus(true, ((IPlayBackModel) this.model).isRecording(), VideoPlayStatus.PlayStatus.PLAY, playBackBean));
                return;
            }
            // On a failed PLAY, playback and any recording are stopped before the failed PLAY
            // status, which has no bean, reaches the view.
            stopPlayBack();
            z(false);
            ((IPlayBackView) this.view).bf(new VideoPlayStatus(false, ((IPlayBackModel) this.model).isRecording(), VideoPlayStatus.PlayStatus.PLAY));
        }
    }

    /**
     * Three cases. With z true (playNextPiece found no next piece), the view gets OVER with a null
     * bean and recording is left alone. When stateSDCard() is 5, it only logs and the view is not
     * told. Otherwise it stops recording and sends OVER with the piece list and the finished
     * piece.
     */
    public final void handlePlayOver(TimePieceBean timePieceBean, boolean z) {
        L.debug(TAG, "handlePlayOver: " + timePieceBean + " isFromNext=" + z);
        if (z) {
            ((IPlayBackView) this.view).bf(new VideoPlayStatus(true, ((IPlayBackModel) this.model).isRecording(), VideoPlayStatus.PlayStatus.OVER, null));
        } else if (((IPlayBackModel) this.model).stateSDCard() == 5) {
            L.debug(TAG, "handleVideoPlaybackOver fail, no sd card");
        } else {
            z(false);
            ((IPlayBackView) this.view).bf(new VideoPlayStatus(true, ((IPlayBackModel) this.model).isRecording(), VideoPlayStatus.PlayStatus.OVER, new PlayBackBean(((IPlayBackModel) this.model).u(((IPlayBackModel) this.model).t()), timePieceBean)));
        }
    }

    /**
     * Passes the context, a directory and a file name to model q; y() supplies the getRecordPath
     * directory for devId and a timestamp name. push turns the result into a PlayBackRecordStatus
     * whose first flag is true here (z uses false), with result.first as the success flag, the
     * current model d() status and result.second.
     */
    public void startRecordVideo(Context context, String str, String str2) {
        ((IPlayBackModel) this.model).q(context, str, str2)
                .g(new Observer<ResultPair<Boolean, String>>() {
                    @Override
                    public void push(ResultPair<Boolean, String> resultPair) {
                        ((IPlayBackView) PlayBackPresenter.this.view).N1(
                                new PlayBackRecordStatus(true, ((Boolean) resultPair.first).booleanValue(),
                                        ((IPlayBackModel) PlayBackPresenter.this.model)
                                                .d(),
                                        (String) resultPair.second));
                    }
                });
    }

    /**
     * Does nothing unless a model exists and isRecording() is true. That is why handlePlay,
     * handlePlayOver, onPause and onDevSessionChange can call it without checking first. The
     * pushed PlayBackRecordStatus has a false first flag, unlike the one from startRecordVideo.
     */
    @Override
    public void z(boolean z) {
        if (this.model != null) {
            L.debug(TAG, "stopRecordVideo: isRecording=" + ((IPlayBackModel) this.model).isRecording());
            if (((IPlayBackModel) this.model).isRecording()) {
                ((IPlayBackModel) this.model).stopVideoRecord()
                        .g(new Observer<ResultPair<Boolean, String>>() {
                            @Override
                            public void push(ResultPair<Boolean, String> resultPair) {
                                L.debug(PlayBackPresenter.TAG,
                                        "stopRecordVideo: " + resultPair.first);
                                ((IPlayBackView) PlayBackPresenter.this.view)
                                        .N1(
                                                new PlayBackRecordStatus(false, ((Boolean) resultPair.first).booleanValue(), ((IPlayBackModel) PlayBackPresenter.this.model).d(), (String) resultPair.second));
                            }
                        });
            }
        }
    }

    /**
     * Speed is reset with isOnlyUI false on every call, even when nothing is playing. model
     * stopPlayback is called only when d() is neither NONE nor OVER, and its result is only
     * logged.
     */
    public void stopPlayBack() {
        L.debug(TAG, "stopPlayBack " + ((IPlayBackModel) this.model).d().name());
        resetPlayBackSpeed(false);
        if (!(((IPlayBackModel) this.model).d() == VideoPlayStatus.PlayStatus.NONE || ((IPlayBackModel) this.model).d() == VideoPlayStatus.PlayStatus.OVER)) {
            ((IPlayBackModel) this.model).stopPlayback().g(new Observer<ResultPair<Boolean, Integer>>() {
                @Override
                public void push(ResultPair<Boolean, Integer> resultPair) {
                    L.debug(PlayBackPresenter.TAG, "stopPlayBack: finish" + resultPair.first + " " + resultPair.second);
                }
            });
        }
    }

    /**
     * connectDevice passes true and stopPlayBack passes false; every PlayVideoSpeed pushed back
     * from model s goes to view gc, as in b().
     */
    public final void resetPlayBackSpeed(boolean z) {
        L.debug(TAG, "resetPlayBackSpeed: isOnlyUI=" + z);
        ((IPlayBackModel) this.model).s(z)
                .g(new Observer<PlayVideoSpeed>() {
                    @Override
                    public void push(PlayVideoSpeed playVideoSpeed) {
                        L.debug(PlayBackPresenter.TAG, "resetPlayBackSpeed: " + playVideoSpeed);
                        ((IPlayBackView) PlayBackPresenter.this.view).gc(playVideoSpeed);
                    }
                });
    }

    /**
     * Loads the pieces for day str and starts playing. handleSdCardState calls it with model t()
     * and false; r() calls it with the view's E2 text and true. With z true, it first calls model
     * g(true) unless isMuting() is already true, and stops current playback. The view is shown
     * LOADING_STREAM before model l is queried.
     */
    @Override
    public void s(String str, final boolean z) {
        L.debug(TAG, "startPlayBack: " + str + " byChoose=" + z);
        if (z) {
            if (!((IPlayBackModel) this.model).isMuting()) {
                ((IPlayBackModel) this.model).g(true);
            }
            stopPlayBack();
        }
        ((IPlayBackView) this.view).bf(new VideoPlayStatus(true, ((IPlayBackModel) this.model).isRecording(), VideoPlayStatus.PlayStatus.LOADING_STREAM, false));
        ((IPlayBackModel) this.model).l(str, z)
                .g(new Observer<PlayBackDataQueryResult<TimePieceBean>>() {
                    @Override
                    public void push(PlayBackDataQueryResult<TimePieceBean> playBackDataQueryResult) {
                        L.debug(PlayBackPresenter.TAG, "getPlaybackDataByDay : " + playBackDataQueryResult);
                        // Outcomes of the query: a failure gives RECORD_LOADING with a false
                        // success flag; an empty result gives RECORD_EMPTY; a non-empty result
                        // with null data is only logged; a non-empty result with data previews and
                        // plays it.
                        if (!playBackDataQueryResult.isSuccess()) {
                            ((IPlayBackView) PlayBackPresenter.this.view).bf(new VideoPlayStatus(false, ((IPlayBackModel) PlayBackPresenter.this.model).isRecording(), VideoPlayStatus.PlayStatus.RECORD_LOADING));
                        } else if (!playBackDataQueryResult.isEmpty()) {
                            TimePieceBean data = playBackDataQueryResult.getData();
                            if (data != null) {
                                // When the result comes from current data and d() is OVER, the
                                // view first receives OVER for that piece and then PREVIEW_PLAY.
                                if (playBackDataQueryResult.isFromCurrentData()
                                        && ((IPlayBackModel) PlayBackPresenter.this.model)
                                        .d() == VideoPlayStatus.PlayStatus.OVER) {
                                    PlayBackPresenter.this.handlePlayOver(data, false);
                                }
                                ((IPlayBackModel) PlayBackPresenter.this.model).g(false);
                                List<TimePieceBean> timePieces = ((IPlayBackModel) PlayBackPresenter.this.model).u(((IPlayBackModel) PlayBackPresenter.this
                                        .model).t());
                                ((IPlayBackView) PlayBackPresenter.this.view).bf(new VideoPlayStatus(true, ((IPlayBackModel) PlayBackPresenter.this.model).isRecording(), VideoPlayStatus.PlayStatus.PREVIEW_PLAY, new PlayBackBean(timePieces, data)));
                                // Playback starts only after the view has received PREVIEW_PLAY
                                // with the full piece list and the chosen piece.
                                PlayBackPresenter.this.startPlayVideo(data);
                            } else {
                                L.info(PlayBackPresenter.TAG, "startPlayback: not found timePieceBean");
                            }
                        } else {
                            L.info(PlayBackPresenter.TAG, "getPlaybackDataByDay: result is empty");
                            ((IPlayBackView) PlayBackPresenter.this.view).bf(new VideoPlayStatus(true, ((IPlayBackModel) PlayBackPresenter.this.model).isRecording(), VideoPlayStatus.PlayStatus.RECORD_EMPTY));
                        }
                    }
                });
    }

    /**
     * Asks model o for what follows position i; both callers pass the current piece's end time. A
     * false result.first does nothing. A true result with a piece plays that piece; a true result
     * with null ends via handlePlayOver(current, true), which reports OVER without a bean.
     */
    public final void playNextPiece(int i) {
        ((IPlayBackModel) this.model).o(i).g(new Observer<ResultPair<Boolean, TimePieceBean>>() {
            @Override
            public void push(ResultPair<Boolean, TimePieceBean> resultPair) {
                if (((Boolean) resultPair.first).booleanValue()) {
                    L.debug(PlayBackPresenter.TAG, "getNextTimePrice: " + resultPair.second);
                    if (resultPair.second != null) {
                        PlayBackPresenter.this.startPlayVideo((TimePieceBean) resultPair.second);
                    } else {
                        PlayBackPresenter.this.handlePlayOver(((IPlayBackModel) PlayBackPresenter.this.model).getCurrentTimePieceBean(), true);
                    }
                }
            }
        });
    }

    /**
     * Every speed value pushed back from model b() goes to view gc, just as in resetPlayBackSpeed.
     */
    @Override
    public void b() {
        ((IPlayBackModel) this.model).b().g(new Observer<PlayVideoSpeed>() {
            @Override
            public void push(PlayVideoSpeed playVideoSpeed) {
                L.debug(PlayBackPresenter.TAG, "switchPlayBackSpeed: " + playVideoSpeed);
                ((IPlayBackView) PlayBackPresenter.this.view).gc(playVideoSpeed);
            }
        });
    }

    /**
     * l() passes true while playing and false while paused. PAUSE statuses go straight to the
     * view; all others go through handlePlay, which reports PLAY success or cleans up after a PLAY
     * failure.
     */
    @Override
    public void c(boolean z) {
        L.debug(TAG, "playBackPause: " + z);
        ((IPlayBackModel) this.model).c(z)
                .g(new Observer<VideoPlayStatus>() {
                    @Override
                    public void push(VideoPlayStatus videoPlayStatus) {
                        L.debug(PlayBackPresenter.TAG, "playBackPause: " + videoPlayStatus);
                        if (videoPlayStatus.getStatus() == VideoPlayStatus.PlayStatus.PAUSE) {
                            ((IPlayBackView) PlayBackPresenter.this.view).bf(videoPlayStatus);
                        } else {
                            PlayBackPresenter.this.handlePlay(videoPlayStatus);
                        }
                    }
                });
    }

    /**
     * When model isDeviceSleep() is true, a device that is not shared gets view F8(true) and model
     * r(false), and a shared one gets only F8(false). Otherwise it reruns onResume, which repeats
     * the online, sleep and SD card checks. onObserverChanged calls it for "connect_try".
     */
    @Override
    public void i() {
        if (((IPlayBackModel) this.model).isDeviceSleep()) {
            if (!((IPlayBackModel) this.model).isShare()) {
                ((IPlayBackView) this.view).F8(true);
                ((IPlayBackModel) this.model).r(false);
            } else {
                ((IPlayBackView) this.view).F8(false);
            }
        } else {
            L.debug(TAG, "retryPlay");
            onResume();
        }
    }

    /**
     * Toggles recording. While recording it stops through z(true); otherwise it starts with the
     * application context, the record path for devId and the decimal string of
     * System.currentTimeMillis() as the name.
     */
    @Override
    public void y(Context context) {
        if (((IPlayBackModel) this.model).isRecording()) {
            z(true);
            return;
        }
        startRecordVideo(context.getApplicationContext(),
                DeviceIdUtil.getRecordPath(((IPlayBackModel) this.model).getDevId()),
                String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Does nothing unless isDownloading() is true. Each pushed status goes to view u2, the same
     * callback h(...) uses, so the view gets start and stop statuses through one method. onPause
     * calls this.
     */
    @Override
    public void u() {
        L.debug(TAG, "stopDownLoad isDownloading=" + ((IPlayBackModel) this.model).isDownloading());
        if (((IPlayBackModel) this.model).isDownloading()) {
            ((IPlayBackModel) this.model).stopPlayBackDownload()
                    .g(new Observer<PlayBackDownLoadStatus>() {
                        @Override
                        public void push(PlayBackDownLoadStatus playBackDownLoadStatus) {
                            L.debug(PlayBackPresenter.TAG, "stopDownLoad: " + playBackDownLoadStatus);
                            ((IPlayBackView) PlayBackPresenter.this.view).u2(playBackDownLoadStatus);
                        }
                    });
        }
    }

    /**
     * Uses the application context and the getSnapshotPath directory for devId; the pushed success
     * flag and string go unchanged to view Cc.
     */
    @Override
    public void x(Context context) {
        ((IPlayBackModel) this.model).i(context.getApplicationContext(),
                DeviceIdUtil.getSnapshotPath(((IPlayBackModel) this.model).getDevId()))
                .g(new Observer<ResultPair<Boolean, String>>() {
                    @Override
                    public void push(ResultPair<Boolean, String> resultPair) {
                        ((IPlayBackView) PlayBackPresenter.this.view).Cc(((Boolean) resultPair.first).booleanValue(), (String) resultPair.second);
                    }
                });
    }

    /**
     * Forwards to the model only; this call reports nothing back itself.
     */
    @Override
    public void n() {
        ((IPlayBackModel) this.model).formatSDCard();
    }

    @Override
    public boolean isDownloading() {
        return ((IPlayBackModel) this.model).isDownloading();
    }

    /**
     * Both values go unchanged to model p; each pushed download status goes to view u2, as in u().
     */
    @Override
    public void h(long j, long j2) {
        ((IPlayBackModel) this.model).p(j, j2)
                .g(new Observer<PlayBackDownLoadStatus>() {
                    @Override
                    public void push(PlayBackDownLoadStatus playBackDownLoadStatus) {
                        L.debug(PlayBackPresenter.TAG, "startDownload: " + playBackDownLoadStatus);
                        ((IPlayBackView) PlayBackPresenter.this.view).u2(playBackDownLoadStatus);
                    }
                });
    }

    /**
     * Runs only when model t() is non-empty. A true result stops playback first. Either way the
     * view's E2(result) text is used to reload that day through s(text, true), unless the text is
     * empty, in which case nothing is loaded.
     */
    @Override
    public void r() {
        if (!TextUtils.isEmpty(((IPlayBackModel) this.model).t())) {
            ((IPlayBackModel) this.model).x(((IPlayBackModel) this.model).t())
                    .g(new Observer<Boolean>() {
                        @Override
                        public void push(Boolean bool) {
                            if (bool.booleanValue()) {
                                PlayBackPresenter.this.stopPlayBack();
                            }
                            String timeText = ((IPlayBackView) PlayBackPresenter.this.view)
                                    .E2(bool.booleanValue());
                            if (!TextUtils.isEmpty(timeText)) {
                                PlayBackPresenter.this.s(timeText, true);
                            }
                        }
                    });
        }
    }

    /**
     * z false, from handleSdCardState and i1, clears busOffline and reConnectting. z true, from
     * interceptReConnect, leaves them so reConnectting stays set until the connect result arrives.
     * The UI-only speed reset always runs. If the model is already connected, nothing else
     * happens.
     */
    public final void connectDevice(boolean z) {
        if (!z) {
            this.busOffline = false;
            this.reConnectting = false;
        }
        resetPlayBackSpeed(true);
        if (!((IPlayBackModel) this.model).isConnect()) {
            ((IPlayBackView) this.view)
                    .bf(
                            new VideoPlayStatus(true, ((IPlayBackModel) this.model).isRecording(), VideoPlayStatus.PlayStatus.CONNECTING));
            ((IPlayBackModel) this.model).h()
                    .g(new Observer<ResultPair<Boolean, Integer>>() {
                        @Override
                        public void push(ResultPair<Boolean, Integer> resultPair) {
                            PlayBackPresenter.this.reConnectting = false;
                            // A success always goes to onP2pConnectResult. A failure whose code is
                            // -23, -104 or -113 goes to onBusOffline, and any other failing code,
                            // say -1, goes to onP2pConnectResult. Short-circuiting means
                            // result.second is unboxed only when result.first is false.
                            if (((Boolean) resultPair.first).booleanValue() || (((Integer) resultPair.second).intValue() != -23 && ((Integer) resultPair.second).intValue() != -104 && ((Integer) resultPair.second).intValue() != -113)) {
                                PlayBackPresenter.this.onP2pConnectResult(((Boolean) resultPair.first).booleanValue());
                            } else {
                                PlayBackPresenter.this.onBusOffline();
                            }
                        }
                    });
        }
    }

    /**
     * Decides by model isConnect(). When connected, it runs handleSdCardState with the current SD
     * state, which can load the day, and then offers view Ob the max scale factor if scaling is
     * supported. When not connected, it reports a failed CONNECTING unless the device is asleep.
     */
    public final void onP2pConnectResult(boolean z) {
        this.reConnectting = false;
        this.busOffline = false;
        if (((IPlayBackModel) this.model).isConnect()) {
            L.verbose(TAG, "p2p connect success");
            handleSdCardState(((IPlayBackModel) this.model).stateSDCard());
            if (((IPlayBackModel) this.model).isSupportScaleButton()) {
                ((IPlayBackView) this.view).Ob(((IPlayBackModel) this.model).getMaxScaleFactor());
                return;
            }
            return;
        }
        L.verbose(TAG, "p2p connect failure");
        if (!((IPlayBackModel) this.model).isDeviceSleep()) {
            ((IPlayBackView) this.view).bf(new VideoPlayStatus(false, ((IPlayBackModel) this.model).isRecording(), VideoPlayStatus.PlayStatus.CONNECTING));
        }
    }

    /**
     * Lets callers see whether a reconnect queued by interceptReConnect has not yet received its
     * result.
     */
    @Override
    public boolean f() {
        return this.reConnectting;
    }

    /**
     * Shows the BUS status, disconnects if connected and stops playback; the flag stays set until
     * the next connectDevice(false) or onP2pConnectResult.
     */
    public final void onBusOffline() {
        this.busOffline = true;
        ((IPlayBackView) this.view).A6(CameraDevOnlineStatus.BUS);
        if (((IPlayBackModel) this.model).isConnect()) {
            disconnectDevice();
        }
        stopPlayBack();
    }

    /**
     * Called from onBusOffline, from onPause when destroyCamera is set, and from i1 when the
     * device sleeps; the pushed result is only logged.
     */
    public final void disconnectDevice() {
        ((IPlayBackModel) this.model).f().g(new Observer<ResultPair<Boolean, Integer>>() {
            @Override
            public void push(ResultPair<Boolean, Integer> resultPair) {
                L.debug(PlayBackPresenter.TAG, "disConnectDevice: " + resultPair.first);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // isFront is set before the checks so frame-info and mute results from the loading they
        // trigger are accepted.
        this.isFront = true;
        // Online and asleep shows SLEEP; online and awake goes through handleSdCardState; not
        // online shows OFFLINE.
        if (inOnline()) {
            if (((IPlayBackModel) this.model).isDeviceSleep()) {
                ((IPlayBackView) this.view).A6(CameraDevOnlineStatus.SLEEP);
            } else {
                handleSdCardState(((IPlayBackModel) this.model).stateSDCard());
            }
        } else {
            ((IPlayBackView) this.view).A6(CameraDevOnlineStatus.OFFLINE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing isFront first makes onVideoFrameInfo ignore frames from then on. Recording is
        // then stopped before playback, the device is disconnected only if j(...) set
        // destroyCamera, and any download is stopped.
        this.isFront = false;
        z(false);
        stopPlayBack();
        if (this.destroyCamera) {
            disconnectDevice();
        }
        if (((IPlayBackModel) this.model).isDownloading()) {
            u();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // portrait is read after super.onConfigurationChanged has run.
        super.onConfigurationChanged(configuration);
        ((IPlayBackView) this.view).j3(this.portrait);
    }

    @Override
    public void onVideoFrameInfo(long j) {
        super.onVideoFrameInfo(j);
        // Frames that arrive while not in front return before view Ya is called.
        if (!this.isFront) {
            return;
        }
        // With a current piece ending at 3600: j = 1200 stores play time 1200; j = 3600 while not
        // paused calls playNextPiece(3600); j = 3600 while paused only logs. With no current piece
        // nothing is stored, and in every case view Ya still receives j.
        if (((IPlayBackModel) this.model).getCurrentTimePieceBean() == null
                || j < ((IPlayBackModel) this.model).getCurrentTimePieceBean().getEndTime()) {
            if (((IPlayBackModel) this.model).getCurrentTimePieceBean() != null) {
                ((IPlayBackModel) this.model).getCurrentTimePieceBean().setPlayTime((int) j);
            }
        } else if (((IPlayBackModel) this.model).d() != VideoPlayStatus.PlayStatus.PAUSE) {
            playNextPiece(((IPlayBackModel) this.model).getCurrentTimePieceBean().getEndTime());
        } else {
            L.debug(TAG, "videoFrameInfo playNextPiece fail ,playback state is pause");
        }
        ((IPlayBackView) this.view).Ya(this.isFloatOsdEnabled, j);
    }

    @Override
    public void onVideoFrameInfoChange(boolean z) {
        super.onVideoFrameInfoChange(z);
        // While recording, a true change first sends the view a PlayBackRecordStatus with a false
        // success flag and -1 as its last argument, then stops recording; z's own push later sends
        // a second status.
        if (z && isRecording()) {
            ((IPlayBackView) this.view).N1(new PlayBackRecordStatus(true, false, ((IPlayBackModel) this.model).d(), -1));
            z(true);
        }
    }

    @Override
    public void onDevSessionChange(boolean z) {
        // Any recording is stopped on every session change, whatever the value of z.
        super.onDevSessionChange(z);
        L.info(TAG, "onSessionChange: devConnect  isFront =" + this.isFront);
        if (((IPlayBackModel) this.model).isRecording()) {
            z(false);
        }
    }

    @Override
    public void h1(boolean z, Object obj) {
        L.info(TAG, "onSdcardFormatPercent: " + z + " " + obj);
        // The progress is parsed from the object's string form, so Integer 40 and String "40" both
        // give qe(true, 40); a non-numeric or null object makes Integer.parseInt throw
        // NumberFormatException. A false z always sends 0.
        if (z) {
            ((IPlayBackView) this.view).qe(true, Integer.parseInt(String.valueOf(obj)));
        } else {
            ((IPlayBackView) this.view).qe(false, 0);
        }
    }

    @Override
    public DeviceBean a() {
        return ((IPlayBackModel) this.model).a();
    }

    @Override
    public boolean inOnline() {
        return ((IPlayBackModel) this.model).inOnline();
    }

    /**
     * Forwards both values unchanged to the view method of the same name.
     */
    @Override
    public void g1(boolean z, String str) {
        L.info(TAG, "onSdcardFormat: " + z + " " + str);
        ((IPlayBackView) this.view).g1(z, str);
    }

    @Override
    public void registerObservers() {
        super.registerObservers();
        // These keys must match the literals in onObserverChanged, which casts the
        // "sdcard_status_change" value to the Integer type registered here.
        registerObserver("sdcard_status_change", Integer.class);
        registerObserver("connect_try", Boolean.class);
    }

    @Override
    public void onDeviceStatusChange(boolean z) {
        super.onDeviceStatusChange(z);
    }

    /**
     * Acts only when stateSDCard() is 1 and z is true. It tells view y8 whether the device sleeps,
     * disconnects if it does, and otherwise starts a fresh connect with connectDevice(false) if
     * the model is not connected.
     */
    @Override
    public void i1(boolean z, String str, String str2) {
        L.info(TAG, "onDevSleep: " + z);
        if (1 == ((IPlayBackModel) this.model).stateSDCard() && z) {
            boolean isDeviceSleep = ((IPlayBackModel) this.model).isDeviceSleep();
            ((IPlayBackView) this.view).y8(isDeviceSleep);
            if (isDeviceSleep) {
                disconnectDevice();
            } else if (!((IPlayBackModel) this.model).isConnect()) {
                connectDevice(false);
            }
        }
    }

    @Override
    public boolean interceptReConnect() {
        // Returns false while a reconnect is pending; otherwise it marks one pending and returns
        // true.
        if (this.reConnectting) {
            L.verbose(TAG, "no need reconnect");
            return false;
        }
        L.verbose(TAG, "start reconnect");
        this.reConnectting = true;
        // connectDevice(true) runs later on the main thread, whatever thread called this, and
        // keeps reConnectting set so a second call before the result returns false.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PlayBackPresenter.this.connectDevice(true);
            }
        });
        return true;
    }

    @Override
    public void onObserverChanged(String str, Object obj, LiveDataObserver liveDataObserver) {
        super.onObserverChanged(str, obj, liveDataObserver);
        // An "sdcard_status_change" value is acted on only for states 4 and 5, which first delete
        // the current piece and then go through handleSdCardState; state 3, for example, is
        // ignored here. "connect_try" runs i().
        if (!str.equals("sdcard_status_change")) {
            if (str.equals("connect_try")) {
                i();
            }
        } else {
            int intValue = ((Integer) obj).intValue();
            if (4 == intValue || 5 == intValue) {
                ((IPlayBackModel) this.model).deleteCurrentTimePieceBean();
                handleSdCardState(intValue);
            }
        }
    }

    @Override
    public void initFloatOsd() {
        ((IPlayBackModel) this.model).n(this);
        // The flag is read once per call, after model n(this), and later frames reuse that stored
        // value.
        this.isFloatOsdEnabled = ((IPlayBackModel) this.model).m("ipc_float_osd");
    }

    /**
     * Returns the status read before toggling: PLAY triggers c(true) and PAUSE triggers c(false),
     * so a caller that gets PLAY has just asked for a pause. Any other status returns without a
     * call.
     */
    @Override
    public VideoPlayStatus.PlayStatus l() {
        L.debug(TAG, "checkPlayStatus: PlayStatus=" + ((IPlayBackModel) this.model).d());
        VideoPlayStatus.PlayStatus playStatus = ((IPlayBackModel) this.model)
                .d();
        if (((IPlayBackModel) this.model)
                .d() == VideoPlayStatus.PlayStatus.PLAY) {
            c(true);
        } else if (((IPlayBackModel) this.model)
                .d() == VideoPlayStatus.PlayStatus.PAUSE) {
            c(false);
        }
        return playStatus;
    }

    /**
     * States 1 and 3 either load the day through s(t(), false) when connected, after offering the
     * scale factor, or report a failed CONNECTING and connect. State 4 shows SDCARD_FORMAT. State
     * 5 deletes the current piece and shows NO_SDCARD with a true success flag. Every other value
     * shows NO_SDCARD with a false flag.
     */
    public void handleSdCardState(int i) {
        L.debug(TAG, "handSdCardState: sdcardStatus=" + i);
        if (1 == i || 3 == i) {
            if (((IPlayBackModel) this.model).isConnect()) {
                if (((IPlayBackModel) this.model).isSupportScaleButton()) {
                    ((IPlayBackView) this.view).Ob(((IPlayBackModel) this.model).getMaxScaleFactor());
                }
                s(((IPlayBackModel) this.model).t(), false);
                return;
            }
            ((IPlayBackView) this.view).bf(new VideoPlayStatus(false, ((IPlayBackModel) this.model).isRecording(), VideoPlayStatus.PlayStatus.CONNECTING));
            connectDevice(false);
        } else if (4 == i) {
            ((IPlayBackView) this.view).bf(new VideoPlayStatus(true, ((IPlayBackModel) this.model).isRecording(), VideoPlayStatus.PlayStatus.SDCARD_FORMAT));
        } else if (5 == i) {
            ((IPlayBackModel) this.model).deleteCurrentTimePieceBean();
            ((IPlayBackView) this.view).bf(new VideoPlayStatus(true, ((IPlayBackModel) this.model).isRecording(), VideoPlayStatus.PlayStatus.NO_SDCARD));
        } else {
            ((IPlayBackView) this.view).bf(new VideoPlayStatus(false, ((IPlayBackModel) this.model).isRecording(), VideoPlayStatus.PlayStatus.NO_SDCARD));
        }
    }

    @Override
    public boolean k() {
        return ((IPlayBackModel) this.model).isInitCamera();
    }

    @Override
    public void requestSDFormatPercent() {
        ((IPlayBackModel) this.model).requestSDFormatPercent();
    }

    @Override
    public IPlayBackModel getModel() {
        // A new PlayBackModel is built for devId on each call.
        return new PlayBackModel(this.devId);
    }

    @Override
    public void g(final boolean z, final int i, final int i2) {
        // A null month bean is ignored. Otherwise view A4 gets the month-day map only when z is
        // true, and view v3 always gets the day list.
        L.debug(TAG, "getPlayBackCalendarDataFromMonth: " + i + " " + i2 + " showCalendar=" + z);
        ((IPlayBackModel) this.model).k(i, i2)
                .g(new Observer<PlayBackMonthDataBean>() {
                    @Override
                    public void push(PlayBackMonthDataBean playBackMonthDataBean) {
                        L.debug(PlayBackPresenter.TAG, "getPlayBackCalendarDataFromMonth: "
                                + playBackMonthDataBean);
                        if (playBackMonthDataBean != null) {
                            if (z) {
                                ((IPlayBackView) PlayBackPresenter.this.view)
                                        .A4(playBackMonthDataBean.getMonthDayMap());
                            }
                            ((IPlayBackView) PlayBackPresenter.this.view).v3(
                                    playBackMonthDataBean.getDayList());
                        }
                    }
                });
    }

    @Override
    public void generateMonitor(Object obj) {
        ((IPlayBackModel) this.model).generateMonitor(obj);
    }

    @Override
    public boolean isSupportPlaySpeed() {
        return ((IPlayBackModel) this.model).isSupportPlaySpeed();
    }

    @Override
    public boolean isRecording() {
        return ((IPlayBackModel) this.model).isRecording();
    }

    @Override
    public boolean isSupportDownload() {
        return ((IPlayBackModel) this.model).isSupportDownload();
    }

    @Override
    public boolean o() {
        // Returns the portrait field inherited from the base class; onConfigurationChanged passes
        // the same value to view j3.
        return this.portrait;
    }

    @Override
    public void e() {
        // The mute state is read before the request and its negation is sent, so each call flips
        // it. The pushed result reaches view D5 only if the presenter is still in front when push
        // runs; otherwise it is dropped.
        final boolean isMuting = ((IPlayBackModel) this.model).isMuting();
        ((IPlayBackModel) this.model).e(!isMuting)
                .g(new Observer<ResultPair<Boolean, Boolean>>() {
                    @Override
                    public void push(ResultPair<Boolean, Boolean> resultPair) {
                        L.debug(PlayBackPresenter.TAG,
                                "switchMute: isFront=" + PlayBackPresenter.this.isFront
                                        + " success=" + resultPair.first + " ismute=" + resultPair.second);
                        if (PlayBackPresenter.this.isFront) {
                            ((IPlayBackView) PlayBackPresenter.this.view)
                                    .D5(((Boolean) resultPair.first).booleanValue(),
                                            ((Boolean) resultPair.second).booleanValue());
                        }
                    }
                });
    }

    @Override
    public VideoPlayStatus.PlayStatus d() {
        return ((IPlayBackModel) this.model).d();
    }

    @Override
    public boolean p() {
        // Reports the flag that only onBusOffline sets to true.
        return this.busOffline;
    }

    @Override
    public boolean isSupportScaleButton() {
        return ((IPlayBackModel) this.model).isSupportScaleButton();
    }

    @Override
    public void v(@NonNull TimePieceBean timePieceBean) {
        L.debug(TAG, "seekPlayVideo: timePieceBean=" + timePieceBean + " isConnect="
                + ((IPlayBackModel) this.model).isConnect());
        // Without a connection no playback starts and only a failed CONNECTING is shown. With one,
        // LOADING_STREAM carries an extra true (s sends false) before startPlayVideo.
        if (!((IPlayBackModel) this.model).isConnect()) {
            ((IPlayBackView) this.view).bf(new VideoPlayStatus(false, ((IPlayBackModel) this.model).isRecording(), VideoPlayStatus.PlayStatus.CONNECTING));
        } else {
            ((IPlayBackView) this.view).bf(new VideoPlayStatus(true, ((IPlayBackModel) this.model).isRecording(), VideoPlayStatus.PlayStatus.LOADING_STREAM, true));
            startPlayVideo(timePieceBean);
        }
    }

    @Override
    public boolean isSupportDeleteByDay() {
        return ((IPlayBackModel) this.model).isSupportDeleteByDay();
    }

    @Override
    public int getSdkProvider() {
        return ((IPlayBackModel) this.model).getSdkProvider();
    }

    @Override
    public String j(int i, boolean z) {
        L.debug(TAG, "initStartTime: " + i + " destroyCamera=" + z);
        // destroyCamera is stored before the range check, so it takes effect even when i is 0 or
        // negative.
        this.destroyCamera = z;
        // A non-positive i returns an empty string and leaves the model untouched.
        if (i <= 0) {
            return "";
        }
        // The 1000L literal makes the product a long, so i in seconds becomes milliseconds without
        // int overflow; model w gets the "yyyyMMdd" form and i, and the caller gets the
        // "yyyy-MM-dd" form.
        long j = i * 1000L;
        String day = TimeUtil.formatDate(j, "yyyyMMdd");
        String date = TimeUtil.formatDate(j, "yyyy-MM-dd");
        ((IPlayBackModel) this.model).w(day, i);
        return date;
    }
}
