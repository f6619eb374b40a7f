/*
 * Camera settings entry for a timed motion-monitor switch that shows one check-click row. Row
 * actions become either a "motion_timer_switch" data point publish or a handler message carrying
 * messageId. Ids containing the ALL_TIME sub-action name invert the requested state, while other
 * ids may send the message instead when no timer value is set. The entry is offered only while the
 * available flag holds and the camera reports the data point codes checked in isSupport.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

public class MotionMonitorOpenTimeItem extends BaseCameraFunc {
    public boolean available;
    public String timerValue = "";
    public boolean monitorEnabled = false;
    public int messageId;

    public MotionMonitorOpenTimeItem(int nameResId, int iconResId, ITuyaMqttCameraDeviceManager manager, int messageId, boolean available) {
        super(nameResId, iconResId, manager);
        this.messageId = messageId;
        this.available = available;
    }

    @Override
    public String getId() {
        return "FuncMotionMonitorOpenTime";
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSettingMonitor_monitorOpenTimeItem";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();

        IDisplayableItem checkClickItem = DelegateUtil.generateCheckClickItem(getId(), getTitle(context), "",
            NormaItem.LOCATE.MIDDLE,
            CheckClickItem.CHECK_STATUS.NONE, true);

        dataList.add(checkClickItem);

        return dataList;
    }

    @Override
    public boolean isSupport() {
        // True only with a camera that lacks motion_timer_switch, has motion_switch or
        // decibel_switch, and has available set. For example, a camera with only decibel_switch
        // and available true yields true.
        return mMQTTCamera != null && !mMQTTCamera.querySupportByDPCode("motion_timer_switch") &&
                (mMQTTCamera.querySupportByDPCode("motion_switch") || mMQTTCamera.querySupportByDPCode("decibel_switch")) && available;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isCheck, Handler handler) {
        // Operate types other than CHECK and CLICK match no case and are ignored.
        switch (type) {
            case CHECK:
                handleCheck(id, isCheck, handler);
                break;

            case CLICK:
                handleClick(id, handler);
                break;
        }
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getTitle(Context context) {
        return context.getString(R.string.ipc_alarm_timer_settings);
    }

    public final void handleCheck(String id, boolean isCheck, Handler handler) {
        // Matching is by substring, so any id containing the ALL_TIME name takes this branch:
        // checking it publishes false and unchecking it publishes true.
        if (id.contains(CameraNotifyModel.SubAction.ALL_TIME.name())) {
            sendTimerSwitch(!isCheck, handler);
        } else {
            // With an empty timerValue, turning the switch on sends messageId with no payload
            // instead of publishing anything.
            if (TextUtils.isEmpty(timerValue) && isCheck) {
                handler.sendEmptyMessage(messageId);
            } else {
                sendTimerSwitch(isCheck, handler);
            }
        }
    }

    public final void handleClick(String id, Handler handler) {
        if (id.contains(CameraNotifyModel.SubAction.ALL_TIME.name())) {
            // Publishes the opposite of the current monitorEnabled value.
            sendTimerSwitch(!monitorEnabled, handler);
        } else {
            // The message carries timerValue, which may be empty, alongside messageId.
            Message msg = MessageFactory.getMessage(messageId, timerValue);
            handler.sendMessage(msg);
        }
    }

    public final void sendTimerSwitch(boolean isCheck, Handler handler) {
        // Assumes mMQTTCamera is non-null, which isSupport checks. The publish result is handled
        // by the callback built from the given handler.
        mMQTTCamera.publishDp("motion_timer_switch", isCheck, createOperateCallback(handler));
    }
}
