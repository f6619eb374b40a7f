package unnamed;

import com.tuya.smart.commonbiz.bean.INumDpParseBean;

/** A value dp of a quick-control dialog: a slider or countdown page. */
public class IntDpValue extends ConvertedDpItem<INumDpParseBean> {

    public IntDpValue(String uiId, INumDpParseBean dpParseBean) {
        super(uiId, dpParseBean);
    }

    public String getDevId() { return uiId; }
    public INumDpParseBean getParseBean() { return dpParseBean; }

    /** The current value, or the minimum when the dp has reported none. */
    public int getCurrent() {
        Object cur = dpParseBean.getCurDpValue();
        return cur instanceof Number ? ((Number) cur).intValue() : dpParseBean.getMin();
    }

    public int getMax() { return dpParseBean.getMax(); }
    public int getMin() { return dpParseBean.getMin(); }
    public int getScale() { return dpParseBean.getScale(); }
    public int getStep() { return dpParseBean.getStep(); }
    public String getUnit() { return dpParseBean.getUnit(); }

    public String toDps(int value) {
        return dpParseBean.getDps(value);
    }
}
