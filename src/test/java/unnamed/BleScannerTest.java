package unnamed;

import static org.junit.Assert.assertEquals;

import com.tuya.ble.wiser.AroundBleCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import standin.ble.BleRadio;
import standin.ble.SaeDevice;

/** The scan reports a custom socket's compact beacon (WiserProduct type 0); an unknown type is dropped. */
@RunWith(RobolectricTestRunner.class)
public class BleScannerTest {

    @After
    public void tearDown() {
        BleScanner.getInstance().close();
        BleScanner.sInstance = null;
        BleRadio.clear();
    }

    private static void putOnAir(String address, int type) {
        byte[] record = {13, (byte) 0xFF, (byte) 0xB6, 0x02, 0x05, (byte) type, 0x01,
                (byte) 0xA1, (byte) 0xB2, (byte) 0xC3, (byte) 0xD4, (byte) 0xE5, (byte) (0xF0 + type), 0x00};
        BleRadio.add(new SaeDevice(address, UUID.randomUUID(), UUID.randomUUID(), UUID.randomUUID(), UUID.randomUUID()) {
            @Override
            public byte[] getScanRecord() {
                return record;
            }
        });
    }

    @Test
    public void theCustomSocketIsReportedByItsMac() {
        BleScanner.sInstance = null; // a scanner left by an earlier test keeps its request running
        putOnAir("AA:BB:CC:00:00:01", 0);
        putOnAir("AA:BB:CC:00:00:02", 1);
        List<String> reports = new ArrayList<>();
        BleScanner.getInstance().setCallback(new AroundBleCallback() {
            @Override
            public void onConnectStatus(String deviceId, int status) {
                reports.add(deviceId + "/" + status);
            }

            @Override
            public void onDisconnected(String deviceId) {
            }
        });
        ShadowLooper.idleMainLooper();

        assertEquals("[a1b2c3d4e5f0/1]", reports.toString());
    }
}
