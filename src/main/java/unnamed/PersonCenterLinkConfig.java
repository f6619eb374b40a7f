/*
 * Stores a link and its visibility flag as a LinkBean under a key in the personcenter:config path
 * and returns the result of that store call. saveLink always marks the link visible.
 */
package unnamed;

import com.tuya.smart.android.tangram.api.TuyaConfig;
import com.tuya.smart.android.tangram.api.TypeWrapper;
import com.tuya.smart.personal.config.bean.LinkBean;

public class PersonCenterLinkConfig {


    public static LinkBean saveLink(String key, String link) {
        return saveLinkWithVisibility(key, link, true);
    }

    public static LinkBean saveLinkWithVisibility(String key, String link, boolean show) {
        LinkBean bean = new LinkBean();
        bean.setLink(link);
        bean.setShow(show);
        // The empty anonymous TypeWrapper subclass keeps the LinkBean generic type available at
        // runtime.
        return TuyaConfig.path("personcenter:config")
                .value(key, bean, new TypeWrapper<LinkBean>() {
                });
    }

}
