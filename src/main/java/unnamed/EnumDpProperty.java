/*
 * Reads an enum dp's parse bean, supplied through ConvertedDpItem, to give the dps string for a
 * range entry, the index of the current value, the display names and the name.
 */
package unnamed;

import com.tuya.smart.commonbiz.bean.IEnumDpParseBean;

import java.util.ArrayList;

/**
 * Property for an enum-type dp.
 */
public class EnumDpProperty extends ConvertedDpItem<IEnumDpParseBean> {

    public EnumDpProperty(String dpId, IEnumDpParseBean dpParseBean) {
        super(dpId, dpParseBean);
    }

    /**
     * get the dps at index, or "" if there is none.
     */
    public String getDpAt(int index) {
        if (dpParseBean != null) {
            ArrayList<Object> rangList = dpParseBean.getRangList();
            // Only the upper bound is checked, so index must be non-negative; an index at or past
            // the size, a null list or a null entry gives "".
            if (rangList != null && index < rangList.size()) {
                Object o = rangList.get(index);
                if (o != null) {
                    return dpParseBean.getDps(o);
                }
            }
        }
        return "";
    }

    /**
     * get current index
     */
    public int getChooseItem() {
        // Gives -1 when the current value is not in the range list; unlike getDpAt and getName2,
        // this method needs dpParseBean to be non-null.
        int index = dpParseBean.getRangList().indexOf(dpParseBean.getCurDpValue());
        return index;
    }

    /**
     * get displayName list
     */
    public String[] getItems() {
        return dpParseBean.getDisplayNameList().toArray(new String[dpParseBean.getDisplayNameList().size()]);
    }

    public String getName2() {
        if (dpParseBean != null) {
            return dpParseBean.getName();
        }
        return "";
    }
}
