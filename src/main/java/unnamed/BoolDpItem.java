package unnamed;

import com.tuya.smart.commonbiz.bean.IBoolDpParseBean;

/** A bool dp of a quick-control dialog: a switch page. */
public class BoolDpItem extends ConvertedDpItem<IBoolDpParseBean> {

    public BoolDpItem(String uiId, IBoolDpParseBean dpParseBean) {
        super(uiId, dpParseBean);
    }

    public boolean getChooseStatus() {
        return Boolean.TRUE.equals(dpParseBean.getCurDpValue());
    }

    /** Whether the dp has reported a state. */
    public boolean getSwitchStatus() {
        return dpParseBean.getCurDpValue() != null;
    }

    public String toDps(boolean value) {
        return dpParseBean.getDps(value);
    }
}
