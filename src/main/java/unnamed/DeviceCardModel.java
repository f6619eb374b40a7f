package unnamed;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.luncherwidget.manager.OnUpdateListener;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/** The widget's groups of the current home (its devices are HomeDeviceListModel's). */
public class DeviceCardModel extends ShortcutCard<GroupBean> {
    public DeviceCardModel(OnUpdateListener callback) {
        super(callback);
    }

    @Override
    public List<GroupBean> filterDevices(List<GroupBean> groupBeans) {
        return groupBeans;
    }

    @Override
    public List<GroupBean> getHomeDevices(HomeBean homeBean) {
        return homeBean.getGroupList() == null ? new ArrayList<>() : homeBean.getGroupList();
    }

    @Override
    public String getDeviceId(GroupBean bean) {
        return String.valueOf(bean.getId());
    }

    @Override
    public BaseDeviceOperator createItem(GroupBean bean) {
        return new GroupListItem(bean, updateListener);
    }

    @Override
    public boolean isVisible(GroupBean bean) {
        return true;
    }
}
