/*
 * Process-wide singleton that forwards Bluetooth scan start and stop requests to a
 * TyBlueScanService, which is looked up by class name from ServiceManager when the instance is
 * built.
 */
package unnamed;

import com.tuya.smart.activator.bluescan.api.OnScanCallback;
import com.tuya.smart.activator.bluescan.api.TyBlueScanService;
import com.tuya.smart.android.ble.api.ScanType;

import java.util.Arrays;
import java.util.List;

public class BlueScanManager {
    public TyBlueScanService scanService = ServiceManager.getInstance().getService(TyBlueScanService.class.getName());
    public static volatile BlueScanManager instance;

    /**
     * Double-checked locking on the volatile field: the second null check inside the lock stops
     * two threads that both saw null from each creating an instance.
     */
    public static BlueScanManager getInstance() {
        if (instance == null) {
            synchronized (BlueScanManager.class) {
                if (instance == null) {
                    instance = new BlueScanManager();
                }
            }
        }
        return instance;
    }

    public void startScan(long timeOut, OnScanCallback callback, List<ScanType> scanTypeList) {
        // A null or empty type list returns without starting a scan, and this method never invokes
        // the callback.
        if (scanTypeList == null || scanTypeList.size() == 0) {
            return;
        }
        scanService.s1(scanTypeList, timeOut, callback);
    }

    public void startScanWithTypes(long timeOut, OnScanCallback callback, ScanType... scanType) {
        // Passing no types returns without scanning; otherwise Arrays.asList wraps the varargs
        // array for the same service call that startScan uses.
        if (scanType.length == 0) {
            return;
        }
        scanService.s1(Arrays.asList(scanType), timeOut, callback);
    }

    public void stopScan(OnScanCallback callback) {
        scanService.t1(callback);
    }
}
