/*
 * Turns camera control-board events into view updates and device commands. The model is built with
 * the presenter's inherited handler, and Message codes that reach handleMessage either redraw the
 * board view or are routed to the click handlers. Record, talk and snapshot clicks first pass a
 * permission check, then either send a stop command directly or send a throttled start command on
 * RxJava's single scheduler thread. switchToLive and switchToPlayback change the model's play mode
 * and issue preview commands, but ask for confirmation first while a recording runs. Every command
 * is tagged with System.identityHashCode(this), and onDestroy releases the model.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.os.SystemClock;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.uiview.calendar.CalendarManager;
import com.tuya.smart.camera.whitepanel.model.ITYControlBoardModel;
import com.tuya.smart.camera.whitepanel.view.ITYCameraPanelView;
import com.tuya.smart.camera.whitepanel.view.ITYControlBoardView;
import com.tuya.smart.utils.DialogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CameraControlPresenter extends BasePresenter {

    public ITYControlBoardView boardView;
    public ITYControlBoardModel model;
    public CalendarManager calendarManager;
    public Context context;
    public ITYCameraPanelView panelView;

    public CameraControlPresenter(Context context, ITYControlBoardView boardView, ITYCameraPanelView panelView, String devId) {
        super(context);
        this.context = context;
        this.boardView = boardView;
        this.panelView = panelView;
        // The calendar is taken from panelView once, here; switchToPlayback later reads its
        // selected day from it.
        calendarManager = panelView.E8();
        // The model gets mHandler, inherited from BasePresenter, and the device id. Every later
        // command reads the id back through model.getDevId().
        model = new CameraControlPanelModel(context, mHandler, devId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each handled code returns true, and any other code falls through to the superclass
        // handler. Codes 2018-2020 pick g() or c() by the current play mode, codes 2021-2023
        // always call g(), and the 2025/2039/2040/2046 group calls f(false) before c().
        switch (msg.what) {
            case 2018:
            case 2019:
            case 2020:
                if (model.h8() == ICameraP2P.PLAYMODE.LIVE) {
                    boardView.g();
                } else {
                    boardView.c();
                }
                return true;
            case 2021:
            case 2022:
            case 2023:
                boardView.g();
                return true;
            case 2039:
                boardView.f(false);
                boardView.c();
                return true;
            case 2040:
                boardView.f(false);
                boardView.c();
                return true;
            case 2025:
            case 2046:
                boardView.f(false);
                boardView.c();
                return true;
            // Codes 2033 and 2041 both go to onPlayStateReset, which calls f(false) and then g();
            // the msg argument is not read there.
            case 2033:
                onPlayStateReset(msg);
                return true;
            case 2041:
                onPlayStateReset(msg);
                return true;
            case 91294:
                onRecordClick(msg);
                return true;
            case 91295:
                onSnapClick(msg);
                return true;
            case 91293:
                onTalkClick();
                return true;
            case 91297:
                boardView.b(model.getDevId());
                return true;
            case 91291:
                onPanelLoadingDone(msg);
                return true;
            case 91296:
                refreshPanel();
                return true;
            case 91300:
                boardView.a(model.getDevId());
                return true;
        }
        return super.handleMessage(msg);
    }

    public final void refreshPanel() {
        panelView.e6();
    }

    /**
     * Holds one timestamp per throttled start action: slot 0 is record, 1 is talk and 2 is
     * snapshot. They start at 0, so the first call passes once the device has been up for at least
     * a second.
     */
    private final long[] lastStartTimes = new long[3];

    /**
     * Returns true, without updating the slot, when less than 1000 ms have passed since the last
     * accepted call; otherwise it stores now and returns false. Example: after a call accepted at
     * 5000, a call at 5600 is rejected (600 < 1000), and a call at 6100 is accepted and becomes
     * the new reference. elapsedRealtime is monotonic, so wall-clock changes do not affect it.
     */
    private boolean throttled(int slot) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastStartTimes[slot] < 1000) {
            return true;
        }
        lastStartTimes[slot] = now;
        return false;
    }

    public void onRecordClick(Message msg) {
        // Everything below runs only when requestPermission returns true. The request code 10 and
        // the storage message are shared with onSnapClick.
        if (PermissionUtils3.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, StringResIds.pps_open_storage)) {
            panelView.showLoading();
            // A stop is sent at once on the calling thread and is not throttled, so the one-second
            // window never drops it.
            if (model.isRecording()) {
                CameraCommandSender.send(model.getDevId(), CameraNotifyModel.Action.RECORD_OPERATION, CameraNotifyModel.SubAction.STOP, System.identityHashCode(this));
            } else {
                if (throttled(0)) {
                    return;
                }
                final ITYControlBoardModel boardModel = model;
                // The start command is sent inside subscribe, so it runs when subscribe() below is
                // called, on the Schedulers.single() thread rather than the caller's. That
                // scheduler uses one shared thread, so start commands from record, talk and
                // snapshot run one after another.
                Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> oe) {
                        CameraCommandSender.send(boardModel.getDevId(), CameraNotifyModel.Action.RECORD_OPERATION, CameraNotifyModel.SubAction.START, System.identityHashCode(CameraControlPresenter.this));
                    }
                }).throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.single())
                        .subscribe();
            }
        }
    }

    public void onTalkClick() {
        if (PermissionUtils3.requestPermission(context, Manifest.permission.RECORD_AUDIO, 11, StringResIds.pps_open_recording)) {
            panelView.showLoading();
            if (model.G0()) {
                CameraCommandSender.send(model.getDevId(), CameraNotifyModel.Action.TALK_OPERATION, CameraNotifyModel.SubAction.STOP, System.identityHashCode(this));
            } else {
                if (throttled(1)) {
                    return;
                }
                final ITYControlBoardModel boardModel = model;
                Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> oe) {
                        CameraCommandSender.send(boardModel.getDevId(), CameraNotifyModel.Action.TALK_OPERATION, CameraNotifyModel.SubAction.START, System.identityHashCode(CameraControlPresenter.this));
                    }
                }).throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.single())
                        .subscribe();
            }
        }
    }

    public final void onSnapClick(Message msg) {
        if (PermissionUtils3.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, StringResIds.pps_open_storage)) {
            // Unlike record and talk, a snapshot also needs hasStoragePermission to be true.
            // Without it the user gets the pps_not_storage toast and nothing is sent.
            if (PermissionUtils3.hasStoragePermission()) {
                // The throttle check comes before showLoading here, so a rejected tap does not
                // call showLoading.
                if (throttled(2)) {
                    return;
                }
                panelView.showLoading();
                final ITYControlBoardModel boardModel = model;
                Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> oe) {
                        // msg.obj is forwarded as the command's data and is read when the
                        // subscription runs on the single thread.
                        CameraCommandSender.sendWithData(boardModel.getDevId(), CameraNotifyModel.Action.SNAP_OPERATION, CameraNotifyModel.SubAction.START, msg.obj, System.identityHashCode(CameraControlPresenter.this));
                    }
                }).throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.single())
                        .subscribe();
            } else {
                ToastUtil2.show(context, StringResIds.pps_not_storage);
            }
        }
    }

    public final void onPanelLoadingDone(Message msg) {
        panelView.u5();
    }

    public void onFuncClick(String funcNo) {
        model.onFuncClick(funcNo);
    }

    public List<ControlFuncBean> getLiveFuncs() {
        return model.P0();
    }

    public List<ControlFuncBean> getPlaybackFuncs() {
        return model.A8();
    }

    public final void onPlayStateReset(Message msg) {
        boardView.f(false);
        boardView.g();
    }

    public boolean isRecording() {
        return model.isRecording();
    }

    public void switchToLive() {
        if (model.h8() == ICameraP2P.PLAYMODE.LIVE) {
            return;
        }

        if (isRecording()) {
            // While a recording runs, the mode is not changed here. The dialog sends a stop only
            // on the positive button, and either button calls boardView.d().
            DialogUtil.a(context, context.getString(StringResIds.point_out), context.getString(StringResIds.pps_video_shift_tip), context.getString(StringResIds.Confirm),
                    context.getString(StringResIds.cancel), "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ViewTrackerAgent.onClick(dialog, which);
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                CameraCommandSender.send(model.getDevId(), CameraNotifyModel.Action.RECORD_OPERATION, CameraNotifyModel.SubAction.STOP, System.identityHashCode(CameraControlPresenter.this));
                            }
                            boardView.d();
                        }
                    }).show();
        } else {
            // The mode is set on the model before the commands go out, and playback is stopped
            // before live play starts.
            model.u4(ICameraP2P.PLAYMODE.LIVE);
            boardView.f(true);
            CameraCommandSender.send(model.getDevId(), CameraNotifyModel.Action.PREVIEW, CameraNotifyModel.SubAction.CONTROLBORAD_STOP_PLAYBACK, System.identityHashCode(this));
            CameraCommandSender.send(model.getDevId(), CameraNotifyModel.Action.PREVIEW, CameraNotifyModel.SubAction.CONTROLBORAD_START_PLAY, System.identityHashCode(this));
        }
    }

    public void switchToPlayback() {
        if (model.h8() == ICameraP2P.PLAYMODE.PLAYBACK) {
            return;
        }

        if (isRecording()) {
            DialogUtil.a(context, context.getString(StringResIds.point_out), context.getString(StringResIds.pps_video_shift_tip), context.getString(StringResIds.Confirm),
                    context.getString(StringResIds.cancel), "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ViewTrackerAgent.onClick(dialog, which);
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                CameraCommandSender.send(model.getDevId(), CameraNotifyModel.Action.RECORD_OPERATION, CameraNotifyModel.SubAction.STOP, System.identityHashCode(CameraControlPresenter.this));
                            }
                            boardView.e();
                        }
                    }).show();
        } else {
            model.u4(ICameraP2P.PLAYMODE.PLAYBACK);
            boardView.f(true);

            CameraCommandSender.send(model.getDevId(), CameraNotifyModel.Action.PREVIEW, CameraNotifyModel.SubAction.CONTROLBORAD_STOP_PLAY, System.identityHashCode(this));
            // A state of 1 goes on to request the selected day's data. Any other state is passed
            // back in an SDCARD_STATUS command, and the f(true) call above is undone with
            // f(false).
            int preState = model.stateSDCard();
            if (1 == preState) {

                // When the selected year is -3, the calendar is reset to the current day before
                // the date string is built.
                if (calendarManager.getSelectedYear() == -3) {
                    calendarManager.resetSelectCurrentDay();
                }
                String date = CalendarManager.getDayString(calendarManager.getSelectedYear(), calendarManager.getSelectedMonth(), calendarManager.getSelectedDay());
                panelView.p2(0, context.getString(StringResIds.ipc_status_stream));

                CameraCommandSender.sendWithData(model.getDevId(), CameraNotifyModel.Action.PLAYBACK_DATA, CameraNotifyModel.SubAction.CONTROLBORAD_REQUEST_DAY, date, System.identityHashCode(this));
            } else {
                CameraCommandSender.sendWithData(model.getDevId(), CameraNotifyModel.Action.SDCARD, CameraNotifyModel.SubAction.SDCARD_STATUS, preState, System.identityHashCode(this));
                boardView.f(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The superclass is destroyed first, then the model, which must be a BaseModel for this
        // cast to succeed. model is then null, so no later call may reach a method that uses it.
        super.onDestroy();
        ((BaseModel) model).onDestroy();
        model = null;
    }
}
