/*
 * Holds one WarnMessageBean given at construction and returns it from getWarnMessage. The field is
 * public, so it can also be reassigned directly.
 */
package unnamed;

import com.tuya.smart.home.sdk.bean.WarnMessageBean;

public class WarnMessageHolder {

    public WarnMessageBean warnMessage;

    public WarnMessageHolder(WarnMessageBean warnMessageBean) {
        this.warnMessage = warnMessageBean;
    }

    public WarnMessageBean getWarnMessage() {
        return warnMessage;
    }
}
