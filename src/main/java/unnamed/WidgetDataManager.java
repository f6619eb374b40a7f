package unnamed;

import com.tuya.smart.luncherwidget.bean.WidgetItemBean;

import java.util.ArrayList;
import java.util.List;

/** What the launcher device widgets show: the items of the current home, and the tip without one. */
public class WidgetDataManager {

    private static final WidgetDataManager INSTANCE = new WidgetDataManager();

    private volatile List<WidgetItemBean> widgetItems = new ArrayList<>();
    private volatile String emptyText = "";

    public static WidgetDataManager getInstance() {
        return INSTANCE;
    }

    public List<WidgetItemBean> getWidgetItems() {
        return widgetItems;
    }

    public void setWidgetItems(List<WidgetItemBean> items) {
        widgetItems = new ArrayList<>(items);
    }

    public String getEmptyText() {
        return emptyText;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }
}
