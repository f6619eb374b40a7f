package unnamed;

import com.tuya.smart.commonbiz.bean.IDpParseBean;

/** A plain string dp of a quick-control dialog. */
public class StringDpValue extends ConvertedDpItem<IDpParseBean> {

    public StringDpValue(String uiId, IDpParseBean dpParseBean) {
        super(uiId, dpParseBean);
    }

    public String toDps(String value) {
        return dpParseBean.getDps(value);
    }
}
