package unnamed;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.luncherwidget.manager.OnUpdateListener;
import com.tuya.smart.luncherwidget.operater.bean.DeviceOperateBean;
import com.tuya.smart.luncherwidget.operater.bean.MultiSwitchDpOperateBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A device on the widget: its boolean "switch..." data points, all switched together by a tap, and
 * the device's reports heard while it is listed.
 */
public class DeviceListItem extends BaseDeviceOperator<DeviceBean> {

    public DeviceListItem(DeviceBean bean, OnUpdateListener listener) {
        super(bean, listener);
        TuyaHomeSdk.newDeviceInstance(bean.getDevId()).registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                DeviceListItem.this.onDpUpdate(dpStr);
            }

            @Override
            public void onRemoved(String devId) {
                DeviceListItem.this.listener.onReload();
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                DeviceListItem.this.listener.onDataChanged(devId, false);
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                DeviceListItem.this.listener.onDataChanged(devId, false);
            }
        });
    }

    /** The switch data points among the schemas, with their values; null when there is none. */
    public static MultiSwitchDpOperateBean switchDps(String name, Map<String, SchemaBean> schemas, Map<String, Object> dps) {
        Map<String, Object> values = new LinkedHashMap<>();
        if (schemas != null) {
            for (SchemaBean schema : schemas.values()) {
                if (schema.getCode() != null && schema.getCode().startsWith("switch") && "bool".equals(schema.getSchemaType())) {
                    values.put(schema.getId(), dps == null ? null : dps.get(schema.getId()));
                }
            }
        }
        if (values.isEmpty()) {
            return null;
        }
        MultiSwitchDpOperateBean switchBean = new MultiSwitchDpOperateBean(values);
        switchBean.setName(name);
        return switchBean;
    }

    /** All switch data points set to the one value, as the JSON that a publish takes. */
    public static String switchCommand(DeviceOperateBean operateBean, boolean isOn) {
        if (operateBean == null || operateBean.getSwitchDpOperateBean() == null) {
            return null;
        }
        Map<String, Object> dps = new LinkedHashMap<>();
        for (Integer id : operateBean.getSwitchDpOperateBean().getDpIdList()) {
            dps.put(String.valueOf(id), isOn);
        }
        return JSON.toJSONString(dps);
    }

    /** The app's current copy of the device, else the one listed. */
    private DeviceBean current(DeviceBean bean) {
        DeviceBean live = TuyaHomeSdk.getDataInstance().getDeviceBean(bean.getDevId());
        return live != null ? live : bean;
    }

    @Override
    public void refresh(DeviceBean data) {
        setData(data);
        operateBean = buildOperateBean(data);
    }

    @Override
    public boolean isSupported() {
        return operateBean != null;
    }

    @Override
    public void sendCommand(String command, IResultCallback callback) {
        TuyaHomeSdk.newDeviceInstance(getDevId()).publishDps(command, callback);
    }

    @Override
    public String getDevId() {
        return data.getDevId();
    }

    /** The code of the first switch data point, or null. */
    public static String switchCode(Map<String, SchemaBean> schemas, DeviceOperateBean operateBean) {
        if (operateBean == null || schemas == null) {
            return null;
        }
        for (SchemaBean schema : schemas.values()) {
            if (operateBean.getSwitchDpOperateBean().getCurDpMapsValue().containsKey(schema.getId())) {
                return schema.getCode();
            }
        }
        return null;
    }

    @Override
    public String getDpCode() {
        return switchCode(current(data).getSchemaMap(), operateBean);
    }

    @Override
    public String getCategory() {
        return data.getCategory();
    }

    /** A listed device can be switched while it is online. */
    @Override
    public boolean isEnabled() {
        return isSupported() && current(data).getIsOnline();
    }

    @Override
    public DeviceOperateBean buildOperateBean(DeviceBean data) {
        DeviceBean device = current(data);
        MultiSwitchDpOperateBean switchBean = switchDps(device.getName(), device.getSchemaMap(), device.getDps());
        return switchBean == null ? null : new DeviceOperateBean(switchBean);
    }

    @Override
    public String buildCommand(boolean isOn) {
        return switchCommand(operateBean, isOn);
    }
}
