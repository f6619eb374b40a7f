/*
 * Backs the camera control panel by tracking connection, talk, local recording and playback state
 * from SDK notify events. It turns two lists of panel functions into ControlFuncBean lists whose
 * statuses reflect that state. The constructor loads the device bean, creates the device manager,
 * fills both lists and registers on the event bus; onDestroy undoes the registration and releases
 * the manager. Event handlers update the flags and post numbered messages to mHandler, while P0
 * and A8 read those flags whenever the view asks for beans. Clicks are routed back to the function
 * whose ID ends the click id.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.base.func.CutFunc;
import com.tuya.smart.camera.base.func.IPanelFunc;
import com.tuya.smart.camera.base.func.MonitorCheckFunc;
import com.tuya.smart.camera.base.func.PhotosFunc;
import com.tuya.smart.camera.base.func.RecordFunc;
import com.tuya.smart.camera.base.func.TalkFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.camera.whitepanel.model.ITYControlBoardModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class CameraControlPanelModel extends BaseModel implements ITYControlBoardModel, CameraNotifyEvent {
    public List<IPanelFunc> panelFuncs;
    public List<IPanelFunc> menuFuncs;
    public DeviceBean deviceBean;
    public ITuyaMqttCameraDeviceManager deviceManager;
    /**
     * Only stored by u4 and returned by h8; nothing in this class branches on it.
     */
    public ICameraP2P.PLAYMODE playMode = ICameraP2P.PLAYMODE.LIVE;

    // 当前设备是否连接
    public boolean isConnect;
    /**
     * 当前是否处于回看模式
     */
    public boolean isPlayBack;

    /**
     * Set and cleared only by talkEventDeal; it decides whether TalkFunc shows as selected in the
     * panel list.
     */
    public boolean isTalkBack;

    /**
     * Driven by recordEventDeal; while it is true, both lists disable everything except the record
     * function.
     */
    public boolean isRecordLocal = false;

    public CameraControlPanelModel(Context context, SafeHandler handler, String devId) {
        super(context, handler);
        deviceBean = TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        // Must exist before initPanelFuncs runs, because that method queries it; deviceBean must
        // be set before either init call, because getDevId reads it.
        deviceManager = new CameraDeviceManager(devId, this);
        initPanelFuncs();
        initMenuFuncs();
        TuyaSdk.getEventBus().register(this);

    }

    @Override
    public void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
        if (deviceManager != null) {
            deviceManager.onDestroy();
            // Nulled after release, so stateSDCard and initPanelFuncs (and therefore P0) must not
            // be called after onDestroy.
            deviceManager = null;
        }
    }

    @Override
    public boolean isRecording() {
        return isRecordLocal;
    }

    @Override
    public boolean G0() {
        return isTalkBack;
    }

    @Override
    public void u4(ICameraP2P.PLAYMODE playmode) {
        playMode = playmode;

    }

    @Override
    public ICameraP2P.PLAYMODE h8() {
        return playMode;
    }

    @Override
    public List<ControlFuncBean> A8() {
        // menuFuncs is built once, in the constructor, and then reused, so any func this pass
        // leaves untouched keeps the status an earlier call gave it.
        return buildControlBeans(menuFuncs, false);
    }

    /**
     * Sets each func's status in place from the current flags, then collects its control bean in
     * list order. Recording outranks every other state in both modes. After that, the panel branch
     * checks the connection, while the menu branch checks the storage state and then playback.
     */
    public final List<ControlFuncBean> buildControlBeans(List<IPanelFunc> datas, boolean isPanel) {
        List<ControlFuncBean> controlList = new ArrayList<ControlFuncBean>();
        if (isPanel) {
            if (isRecording()) {
                for (IPanelFunc func : datas) {
                    if (!(func instanceof RecordFunc)) {
                        func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    } else {
                        func.setStatus(ControlFuncBean.STATUS.SELECT);
                    }
                    controlList.add(func.getControlBean());
                }
            } else if (!isConnect) {
                for (IPanelFunc func : datas) {
                    if (!(func instanceof PhotosFunc)) {
                        func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    }
                    controlList.add(func.getControlBean());
                }
            } else {
                // Connected and not recording: TalkFunc mirrors isTalkBack, and every other func
                // is plainly unselected.
                for (IPanelFunc func : datas) {
                    if (func instanceof TalkFunc) {
                        if (isTalkBack) {
                            func.setStatus(ControlFuncBean.STATUS.SELECT);
                        } else {
                            func.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                        }
                    } else {
                        func.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                    }
                    controlList.add(func.getControlBean());
                }
            }
        } else {
            if (isRecording()) {
                for (IPanelFunc func : datas) {
                    if (!(func instanceof RecordFunc)) {
                        func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    } else {
                        func.setStatus(ControlFuncBean.STATUS.SELECT);
                    }
                    controlList.add(func.getControlBean());
                }
            } else {
                // 5 is also the value stateSDCard falls back to, so an unreadable state disables
                // every menu entry and returns early.
                if (5 == stateSDCard()) {
                    for (IPanelFunc func : datas) {
                        func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                        controlList.add(func.getControlBean());
                    }
                    return controlList;
                }
                // Not in playback: photos and snapshot keep their previous status and the rest are
                // disabled. With the menu order snapshot, record, cut, photos, record and cut
                // become UN_ENABLE.
                if (!isPlayBack) {
                    for (IPanelFunc func : datas) {
                        if (!(func instanceof PhotosFunc)
                                && !(func instanceof SnapshotFunc)) {
                            func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                        }
                        controlList.add(func.getControlBean());
                    }
                } else {
                    for (IPanelFunc func : datas) {
                        func.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                        controlList.add(func.getControlBean());
                    }
                }
            }
        }
        return controlList;
    }

    @Override
    public int stateSDCard() {
        // The Integer from P2 is returned only when the check on deviceManager passes; anything
        // else, including null or a non-Integer result, yields 5.
        if (deviceManager.T0()) {
            Object result = deviceManager.P2();
            if (result != null && result instanceof Integer) {
                return (int) result;
            }
        }
        return 5;
    }

    /**
     * Clears and refills the list in the same order each time, so repeated calls never duplicate
     * entries.
     */
    public final void initMenuFuncs() {
        if (menuFuncs == null) {
            menuFuncs = new ArrayList();
        } else {
            menuFuncs.clear();
        }
        menuFuncs.add(new SnapshotFunc());
        menuFuncs.add(new RecordFunc(getDevId()));
        menuFuncs.add(new CutFunc(getDevId()));
        menuFuncs.add(new PhotosFunc());
    }


    /**
     * Actions without a case are ignored. SESSION and a CONNECT event with status 2 both clear
     * isConnect and post 2033 with arg 1, but only SESSION passes the event's extra along.
     */
    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        switch (model.getAction()) {
            case CONNECT:
                connectEventDeal(model);
                break;
            case SESSION:
                isConnect = false;
                mHandler.sendMessage(MessageFactory.getMessage(2033, 1, model.getExtra()));

                break;
            case PREVIEW:
                previewEventDeal(model);
                break;
            case RECORD_RESULT:
                recordEventDeal(model);
                break;
            case PLAYBACK_DATA:
                playbackEventDeal(model);
                break;
            case BULB:
                bulbEventDeal(model);
                break;
            case MUTE_SET:
                mHandler.sendEmptyMessage(2024);
                break;

            case TALK_RESULT:
                talkEventDeal(model);
                break;

        }
    }

    public final void bulbEventDeal(CameraNotifyModel model) {

    }

    /**
     * Statuses that are not handled leave isTalkBack unchanged and post nothing. START status 2
     * and STOP status 1 both clear the flag but post different codes.
     */
    public final void talkEventDeal(CameraNotifyModel model) {
        switch (model.getSubAction()) {
            case START:
                switch (model.getStatus()) {
                    case 1:
                        isTalkBack = true;
                        mHandler.sendEmptyMessage(2022);
                        break;
                    case 2:
                        isTalkBack = false;
                        mHandler.sendEmptyMessage(2021);
                        break;
                }
                break;
            case STOP:
                if (model.getStatus() == 1) {
                    isTalkBack = false;
                    mHandler.sendEmptyMessage(2023);

                }
                break;
        }
    }

    /**
     * PAUSE status 1 and RESUME status 1 post the same empty 2025 message while setting opposite
     * flags, so isPlayBack is the only thing that tells them apart. REQUEST_DAY_DATE clears the
     * flag whatever its status.
     */
    public final void playbackEventDeal(CameraNotifyModel model) {
        switch (model.getSubAction()) {
            case START:
                switch (model.getStatus()) {
                    case 1:
                        isPlayBack = true;
                        resultSuccess(2025, model.getObj());
                        break;
                    case 2:
                        isPlayBack = false;
                        resultError(2039, "", "play error");
                        break;
                }
                break;
            case PAUSE:
                if (model.getStatus() == 1) {
                    isPlayBack = false;
                    mHandler.sendEmptyMessage(2025);
                }
                break;
            case RESUME:
                switch (model.getStatus()) {
                    case 1:
                        isPlayBack = true;
                        mHandler.sendEmptyMessage(2025);
                        break;
                    case 2:
                        isPlayBack = false;
                        break;
                }
                break;
            case STOP:
                if (model.getStatus() == 1) {
                    isPlayBack = false;
                    mHandler.sendEmptyMessage(2040);
                }
                break;
            case REQUEST_DAY_DATE:
                isPlayBack = false;
                resultError(2046, "", "");
                break;
        }
    }

    /**
     * Only START is handled: status 1 posts 2041 with arg 0, status 2 posts 2041 with arg 1, and
     * any other status posts nothing.
     */
    public final void previewEventDeal(CameraNotifyModel model) {
        if (model.getSubAction() == CameraNotifyModel.SubAction.START) {
            switch (model.getStatus()) {
                case 1:
                    mHandler.sendMessage(MessageFactory.getMessage(2041,
                            0));
                    break;
                case 2:
                    mHandler.sendMessage(MessageFactory.getMessage(2041,
                            1));
                    break;
            }
        }
    }

    /**
     * START status 0 clears isRecordLocal without posting anything. Both STOP statuses clear the
     * flag and post 2020 carrying the event object.
     */
    public final void recordEventDeal(CameraNotifyModel model) {
        switch (model.getSubAction()) {
            case START:
                switch (model.getStatus()) {
                    case 1:
                        isRecordLocal = true;
                        mHandler.sendEmptyMessage(2019);
                        break;
                    case 2:
                        isRecordLocal = false;
                        mHandler.sendEmptyMessage(2018);
                        break;
                    case 0:
                        isRecordLocal = false;
                        break;
                }
                break;
            case STOP:
                switch (model.getStatus()) {
                    case 1:
                        isRecordLocal = false;
                        mHandler.sendMessage(MessageFactory.getMessage(2020, model.getObj()));
                        break;
                    case 2:
                        isRecordLocal = false;
                        mHandler.sendMessage(MessageFactory.getMessage(2020, model.getObj()));
                        break;
                }
                break;
        }
    }

    /**
     * Status 1 sets isConnect without posting anything; only status 2 reaches the handler.
     */
    public final void connectEventDeal(CameraNotifyModel model) {
        switch (model.getStatus()) {
            case 2:
                isConnect = false;
                mHandler.sendMessage(MessageFactory.getMessage(2033, 1));
                break;
            case 1:
                isConnect = true;
                break;
        }
    }


    @Override
    public void onFuncClick(String clickId) {
        List<IPanelFunc> allFunc = new ArrayList<>();
        allFunc.addAll(panelFuncs);
        allFunc.addAll(menuFuncs);
        for (IPanelFunc func : allFunc) {
            if (clickId.endsWith(func.getID())) {
                func.onOperate(clickId, mHandler);
                break;
            }
        }
    }

    /**
     * Rebuilds panelFuncs first, so capability values stored since the last call take effect and
     * every status starts from a freshly constructed func.
     */
    @Override
    public List<ControlFuncBean> P0() {
        initPanelFuncs();
        return buildControlBeans(panelFuncs, true);

    }

    /**
     * The resulting order is fixed: monitor check, talk, PTZ, record, cut, photos, advanced, with
     * any optional ones skipped.
     */
    public final void initPanelFuncs() {
        if (panelFuncs == null) {
            panelFuncs = new ArrayList();
        } else {
            panelFuncs.clear();
        }
        if (deviceManager.w()) {
            panelFuncs.add(new MonitorCheckFunc());
        }
        CameraSpHelper spHelper = new CameraSpHelper(mContext, getDevId());
        // Missing keys read as -1, so with no stored capability there is no TalkFunc. For example,
        // count 1 with hardwareCapability 2 adds TalkFunc, while count 1 with 3, or count 0, does
        // not.
        int hardwareCapabilityCount = spHelper.getInt("hardwareCapability_count", -1);
        if (hardwareCapabilityCount == 2) {
            panelFuncs.add(new TalkFunc());
        } else if (hardwareCapabilityCount == 1) {
            int hardwareCapability = spHelper.getInt("hardwareCapability", -1);
            if (hardwareCapability == 2) {
                panelFuncs.add(new TalkFunc());
            }
        }

        if (deviceManager.F3().querySupportByDPCode("ptz_control")) { // 支持ptz 控制
            panelFuncs.add(new PtzControlFunc());
        }
        panelFuncs.add(new RecordFunc(getDevId()));
        panelFuncs.add(new CutFunc(getDevId()));
        panelFuncs.add(new PhotosFunc());
        if (deviceManager.o0()) {
            panelFuncs.add(new AdvancedPanelFunc());
        }
    }

    @Override
    public String getDevId() {
        return deviceBean.getDevId();
    }

}
