package unnamed;

import com.tuya.smart.commonbiz.bean.IDpParseBean;

/**
 * One data point of a quick-control dialog: the home item (device or group ui id) it belongs to and
 * its parsed dp. DialogDataConverter makes one per dialog page, in page order.
 */
public class ConvertedDpItem<T extends IDpParseBean> {
    protected final String uiId;
    protected final T dpParseBean;

    public ConvertedDpItem(String uiId, T dpParseBean) {
        this.uiId = uiId;
        this.dpParseBean = dpParseBean;
    }

    public String getUiId() {
        return uiId;
    }

    public T getDpParseBean() {
        return dpParseBean;
    }

    /** The dialog page title: the dp's name. */
    public String getTitle() {
        return dpParseBean != null ? dpParseBean.getName() : "";
    }
}
