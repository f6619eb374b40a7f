package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm.bean.AlarmBean;

/**
 * Reads an alarm back from its identify, the text that travels as the alarm's intent action and
 * route parameter: the alarm's fields as JSON. The bean keeps that text as its identify, so the
 * notification posted under it is found again.
 */
public class AlarmParser {

    /** The alarm, or null when the text is empty or not an alarm's JSON. */
    public static AlarmBean parse(String identify) {
        if (TextUtils.isEmpty(identify)) {
            return null;
        }
        AlarmBean bean;
        try {
            bean = JSON.parseObject(identify, AlarmBean.class);
        } catch (RuntimeException e) {
            return null;
        }
        if (bean != null) {
            bean.setIdentify(identify);
        }
        return bean;
    }
}
