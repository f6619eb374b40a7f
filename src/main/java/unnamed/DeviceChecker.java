/*
 * Process-wide set of device checks that answers whether a device matches any of them. The single
 * instance is created when the holder class is first loaded, and its constructor registers one
 * product check.
 */
package unnamed;

import com.tuya.smart.rnplugin.tyrctpublicblebeaconmanager.check.ICheck;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceChecker {
    public List<ICheck> checks;

    public static final class InstanceHolder {
        public static final DeviceChecker _instance = new DeviceChecker();

        public static DeviceChecker getInstance() {
            return _instance;
        }
    }

    public static DeviceChecker getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Stops at the first check that returns true; with an empty list it returns false.
     */
    public boolean isAnyCheckMatched(DeviceBean deviceBean) {
        Iterator<ICheck> it = this.checks.iterator();
        while (it.hasNext()) {
            if (it.next().check(deviceBean)) {
                return true;
            }
        }
        return false;
    }

    public DeviceChecker() {
        ArrayList arrayList = new ArrayList();
        this.checks = arrayList;
        arrayList.add(new ProductCheck());
    }
}
