/*
 * Builds a WiserDpAssembler for a device update, always with command code 10001.
 */
package unnamed;

import com.tuya.ble.wiser.executor.IDpUpdate;

public class BleDpUpdateCommand extends WiserDpAssembler {
    public BleDpUpdateCommand(String devId, IDpUpdate update) {
        super(10001, devId, update);
    }
}
