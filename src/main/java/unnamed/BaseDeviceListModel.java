package unnamed;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.luncherwidget.bean.ShortcutCommandBean;
import com.tuya.smart.luncherwidget.bean.WidgetItemBean;

import java.util.List;

/** One kind of the widget's items (devices, groups) of the current home; see ShortcutCard. */
public abstract class BaseDeviceListModel {

    /** Keeps the home's items of this kind that the widget can switch. */
    public abstract void parseHome(HomeBean homeBean);

    public abstract List<WidgetItemBean> getItems();

    /** Switches the item the command names; false when this kind holds no such item. */
    public abstract boolean handleCommand(ShortcutCommandBean bean);

    /** True when this kind holds the item whose switch state changed. */
    public abstract boolean handleStatusChanged(String devId, boolean isSearchGateway);

    /** True when this kind holds the item whose data changed. */
    public abstract boolean handleDataChanged(String devId, boolean isSearchGateway);
}
