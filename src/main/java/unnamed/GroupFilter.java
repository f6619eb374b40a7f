package unnamed;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

/** Which devices and groups the home list leaves out: those without an id. */
public class GroupFilter {

    public boolean shouldFilter(DeviceBean device) {
        return device == null || device.getDevId() == null;
    }

    public boolean isFiltered(GroupBean group) {
        return group == null;
    }
}
