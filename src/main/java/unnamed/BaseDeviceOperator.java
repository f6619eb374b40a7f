/*
 * Base for widget-side operators that switch one device on or off and track its switch state. A
 * subclass supplies the device identity, the command format and the transport. The base builds a
 * DeviceOperateBean from the data in the constructor and sends commands through sendCommand.
 * Incoming data-point JSON is checked against the bean's dp ids, and the listener is told of the
 * new on state only when a tracked value changed.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tuya.smart.luncherwidget.manager.OnUpdateListener;
import com.tuya.smart.luncherwidget.operater.bean.DeviceOperateBean;
import com.tuya.smart.luncherwidget.operater.bean.MultiSwitchDpOperateBean;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class BaseDeviceOperator<T> {
    public T data;
    public DeviceOperateBean operateBean;
    public OnUpdateListener listener;
    /**
     * The default callback ignores both results, so setDeviceSwitch gives no feedback unless a
     * subclass replaces this field.
     */
    public IResultCallback callback = new IResultCallback() {
        @Override
        public void onError(String code, String error) {

        }

        @Override
        public void onSuccess() {

        }
    };


    public BaseDeviceOperator(T data, OnUpdateListener l) {
        this.data = data;
        // buildOperateBean runs during construction, before a subclass's own field initializers,
        // so implementations should rely only on the argument.
        operateBean = buildOperateBean(data);
        listener = l;
    }

    public T getData() {
        return data;
    }

    public DeviceOperateBean getOperateBean() {
        return operateBean;
    }

    public boolean isDeviceOn() {
        if (operateBean != null) {
            return !operateBean.isDeviceClose();
        }
        return false;
    }

    public abstract void refresh(T data);

    public abstract boolean isSupported();

    public abstract void sendCommand(String command, IResultCallback callback);

    public abstract String getDevId();

    public abstract String getDpCode();

    public abstract String getCategory();

    public abstract boolean isEnabled();

    public abstract DeviceOperateBean buildOperateBean(T data);

    public abstract String buildCommand(boolean isOn);

    public void setDeviceSwitch(boolean isOn) {
        // A null or empty command means nothing is sent. buildCommand is called twice, so it
        // should return the same text for the same input.
        if (isEnabled() && !TextUtils.isEmpty(buildCommand(isOn))) {
            sendCommand(buildCommand(isOn), callback);
        }
    }

    public void onDpUpdate(String dp) {
        if (checkDpMatch(getOperateBean(), dp)) {
            if (listener != null) {
                // checkDpMatch has already stored the new values in the bean, so the state
                // reported here reflects this update.
                listener.onStatusChanged(getDevId(), !getOperateBean().isDeviceClose());
            }
        }
    }


    public void onDataReceived(String data) {
    }

    public static boolean checkDpMatch(DeviceOperateBean operateBean, String dpStr) {
        if (operateBean == null || operateBean.getSwitchDpOperateBean() == null) {
            return false;
        }
        boolean needChange = false;
        // The JSON is parsed into an insertion-ordered map keyed by dp id strings; a null bean or
        // switch bean returns false before any parsing.
        LinkedHashMap dpMap = JSON.parseObject(dpStr, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        if (operateBean.getSwitchDpOperateBean() != null) {
            needChange = updateDpMap(operateBean.getSwitchDpOperateBean(), dpMap);
        }
        return needChange;
    }

    // Stores the reported values of this bean's dp ids when any of them changed
    public static boolean updateDpMap(MultiSwitchDpOperateBean operateBean, LinkedHashMap<String, Object> dpMap) {

        List<Integer> idList = operateBean.getDpIdList();
        boolean needChange = false;
        // A null or empty id list leaves needChange false, so the second loop that walks idList is
        // never reached.
        if (idList != null && idList.size() > 0) {

            for (Integer id : idList) {
                if (dpMap.containsKey(String.valueOf(id))) {
                    // Objects.equals treats two nulls as equal, but a stored value missing for an
                    // id whose reported value is non-null counts as a change.
                    if (!Objects.equals(operateBean.getCurDpMapsValue().get(String.valueOf(id)), dpMap.get(String.valueOf(id)))) {
                        needChange = true;
                        break;
                    }
                }
            }
        }

        if (needChange) {
            Map<String, Object> updateDpMap = new HashMap<>();
            // Every reported tracked id is copied, not only the one that differed. For ids [1,2],
            // stored {"1":true,"2":false} and reported {"1":false,"3":5}, the update is
            // {"1":false}, and "3" is ignored.
            for (Integer id : idList) {
                if (dpMap.containsKey(String.valueOf(id))) {
                    updateDpMap.put(String.valueOf(id), dpMap.get(String.valueOf(id)));
                }
            }
            operateBean.updateCurDpMapValue(updateDpMap);
        }

        return needChange;
    }


    public void setData(T data) {
        this.data = data;
    }
}
