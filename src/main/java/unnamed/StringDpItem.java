package unnamed;

import com.tuya.smart.commonbiz.bean.IStringLightParseBean;

/** A light colour (string) dp of a quick-control dialog: a colour page. */
public class StringDpItem extends ConvertedDpItem<IStringLightParseBean> {

    public StringDpItem(String uiId, IStringLightParseBean dpParseBean) {
        super(uiId, dpParseBean);
    }

    public IStringLightParseBean.LightData getLightData() {
        return dpParseBean.getLightData();
    }

    public String toDps(String value) {
        return dpParseBean.getDps(value);
    }
}
