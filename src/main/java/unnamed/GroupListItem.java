package unnamed;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.luncherwidget.manager.OnUpdateListener;
import com.tuya.smart.luncherwidget.operater.bean.DeviceOperateBean;
import com.tuya.smart.luncherwidget.operater.bean.MultiSwitchDpOperateBean;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.Map;

/**
 * A group on the widget: the switch data points of its devices' product (read from its first
 * device), switched for the whole group by a tap.
 */
public class GroupListItem extends BaseDeviceOperator<GroupBean> {

    public GroupListItem(GroupBean bean, OnUpdateListener listener) {
        super(bean, listener);
        PluginManager.service(ITuyaGroupPlugin.class).newGroupInstance(bean.getId()).registerGroupListener(new IGroupListener() {
            @Override
            public void onDpUpdate(long groupId, String dps) {
                GroupListItem.this.onDpUpdate(dps);
            }

            @Override
            public void onGroupInfoUpdate(long groupId) {
                GroupListItem.this.listener.onDataChanged(String.valueOf(groupId), false);
            }

            @Override
            public void onGroupRemoved(long groupId) {
                GroupListItem.this.listener.onReload();
            }

            @Override
            public void onDpCodeUpdate(long groupId, Map<String, Object> dps) {
            }
        });
    }

    private static DeviceBean firstDevice(GroupBean group) {
        if (group.getDevIds() == null || group.getDevIds().isEmpty()) {
            return null;
        }
        return TuyaHomeSdk.getDataInstance().getDeviceBean(group.getDevIds().get(0));
    }

    @Override
    public void refresh(GroupBean data) {
        setData(data);
        operateBean = buildOperateBean(data);
    }

    @Override
    public boolean isSupported() {
        return operateBean != null;
    }

    @Override
    public void sendCommand(String command, IResultCallback callback) {
        PluginManager.service(ITuyaGroupPlugin.class).newGroupInstance(data.getId()).publishDps(command, callback);
    }

    @Override
    public String getDevId() {
        return String.valueOf(data.getId());
    }

    @Override
    public String getDpCode() {
        DeviceBean device = firstDevice(data);
        return device == null ? null : DeviceListItem.switchCode(device.getSchemaMap(), operateBean);
    }

    @Override
    public String getCategory() {
        DeviceBean device = firstDevice(data);
        return device == null ? null : device.getCategory();
    }

    @Override
    public boolean isEnabled() {
        return isSupported();
    }

    @Override
    public DeviceOperateBean buildOperateBean(GroupBean data) {
        DeviceBean device = firstDevice(data);
        if (device == null) {
            return null;
        }
        Map<String, Object> dps = data.getDps() != null ? data.getDps() : device.getDps();
        MultiSwitchDpOperateBean switchBean = DeviceListItem.switchDps(data.getName(), device.getSchemaMap(), dps);
        return switchBean == null ? null : new DeviceOperateBean(switchBean);
    }

    @Override
    public String buildCommand(boolean isOn) {
        return DeviceListItem.switchCommand(operateBean, isOn);
    }
}
