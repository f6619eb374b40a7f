package com.tuya.smart.ipc.camera.multipanel.bean;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.sdk.bean.DeviceBean;

import unnamed.CameraDeviceManager;
import unnamed.CameraNotifyModel;
import unnamed.FocusCommand;
import unnamed.PtzDirection;

/**
 * One slot of the multi-camera view: a camera of the home (or a channel of a recorder), or an
 * empty placeholder (invalid) that pads the last page. It holds the camera's live session while its
 * page is shown; the session's start is told on the SDK's event bus (NVR_PREVIEW, status 1 when it
 * plays). Slots sort by display order.
 */
public class MutilCamera implements Comparable<MutilCamera> {
    private DeviceBean deviceBean;
    private int channelId;
    private int desplayOrder;
    private boolean invalid;
    private int originPosition;
    private int position;
    private boolean isFocused;
    private boolean isRecording;
    /** A live session starts muted (1). */
    private Integer muteValue = 1;
    private ICameraP2P cameraP2P;
    private boolean preview;
    private PtzDirection ptzDirection;
    private FocusCommand focusCommand;
    /** Changes each time the session is stopped, so a reply to an older open is ignored. */
    private int connectGeneration;

    private static final OperationDelegateCallBack IGNORE_RESULT = new OperationDelegateCallBack() {
        @Override
        public void onSuccess(int sessionId, int requestId, String data) {
        }

        @Override
        public void onFailure(int sessionId, int requestId, int errCode) {
        }
    };

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
        if (deviceBean != null) {
            desplayOrder = deviceBean.getDisplayOrder();
        }
    }

    public String getDevId() {
        return deviceBean == null ? null : deviceBean.getDevId();
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setDesplayOrder(int desplayOrder) {
        this.desplayOrder = desplayOrder;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    public int getOriginPosition() {
        return originPosition;
    }

    public void setOriginPosition(int originPosition) {
        this.originPosition = originPosition;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isFocused() {
        return isFocused;
    }

    public void setFocused(boolean focused) {
        isFocused = focused;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void setRecording(boolean recording) {
        isRecording = recording;
    }

    public Integer getMuteValue() {
        return muteValue;
    }

    public void setMuteValue(Integer muteValue) {
        this.muteValue = muteValue;
    }

    /** A slot without a known camera (a placeholder, or a channel missing from the cache) can't be shown. */
    public boolean isNotSupport() {
        return invalid || deviceBean == null;
    }

    public boolean isOnline() {
        return deviceBean != null && Boolean.TRUE.equals(deviceBean.getIsOnline());
    }

    /** Whether the slot's live picture plays. */
    public boolean isPreview() {
        return preview;
    }

    public ICameraP2P getCameraP2P() {
        return cameraP2P;
    }

    /** A camera that turns has the pan-tilt data point. */
    public boolean isSupportPTZ() {
        return getDevId() != null && new CameraDeviceManager(getDevId(), null).querySupportByDPCode("ptz_control");
    }

    /** No zoom data point is named by the app, so no camera is offered zoom. */
    public boolean isSupportFocus() {
        return false;
    }

    /** The direction the camera is turning to, null when still. */
    public PtzDirection getPtzDirection() {
        return ptzDirection;
    }

    public void startPtz(PtzDirection direction) {
        ptzDirection = direction;
    }

    public void stopPtz() {
        ptzDirection = null;
    }

    public void setFocus(FocusCommand command) {
        focusCommand = command;
    }

    public void stopFocus() {
        focusCommand = null;
    }

    /** Opens the slot's live session (when its page is shown); placeholders have none. */
    public void registerOnP2pCameraListener() {
        final String devId = getDevId();
        if (invalid || devId == null || preview) {
            return;
        }
        if (cameraP2P == null) {
            cameraP2P = TuyaIPCSdk.getCameraInstance().createCameraP2P(devId);
        }
        final int generation = connectGeneration;
        cameraP2P.connect(devId, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (generation != connectGeneration) {
                    return;
                }
                preview = true;
                notifyPreview(devId, 1);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                preview = false;
                notifyPreview(devId, 0);
            }
        });
    }

    private static void notifyPreview(String devId, int status) {
        CameraNotifyModel event = new CameraNotifyModel(devId);
        event.setAction(CameraNotifyModel.Action.NVR_PREVIEW);
        event.setSubAction(CameraNotifyModel.SubAction.START);
        event.setStatus(status);
        TuyaSmartSdk.getEventBus().post(event);
    }

    /** The page was scrolled away: the picture stops. */
    public void stopWhenScroll() {
        deinit();
    }

    /** Stops the live picture; the session is opened again when the page comes back. */
    public void deinit() {
        connectGeneration++;
        if (cameraP2P != null) {
            cameraP2P.disconnect(IGNORE_RESULT);
        }
        preview = false;
        ptzDirection = null;
        focusCommand = null;
    }

    public void destroyCamera() {
        deinit();
        if (cameraP2P != null) {
            cameraP2P.destroyP2P();
        }
        cameraP2P = null;
    }

    @Override
    public int compareTo(MutilCamera other) {
        return Integer.compare(desplayOrder, other.desplayOrder);
    }
}
