package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.cloud.Cloud;
import standin.cloud.OtaCloudApis;
import standin.device.BleDevices;

/** A BLE device's new firmware is offered, downloaded on the update and sent to the device over BLE. */
@RunWith(RobolectricTestRunner.class)
public class BleFirmwareUpgradePresenterTest {

    @Test
    public void offeredFirmwareIsDownloadedAndInstalledOverBleThenTheScreenCloses() throws Exception {
        Cloud.reset();
        BleDevices.reset();
        Cloud.addUser("49", "ada@example.com", "secret1");
        Cloud.login("49", "ada@example.com", "secret1");
        HomeBean home = Cloud.createHome("Home", 0, 0, "", Collections.emptyList());
        DeviceBean lock = new DeviceBean();
        lock.setName("Lock");
        lock.setUuid("ble-uuid-1");
        lock.setIsOnline(true);
        Cloud.addDevice(home.getHomeId(), lock);
        File bin = File.createTempFile("firmware", ".bin");
        Files.write(bin.toPath(), new byte[]{1, 2, 3, 4});
        BLEUpgradeBean firmware = new BLEUpgradeBean();
        firmware.setType(1);
        firmware.setTypeDesc("Bluetooth module");
        firmware.setCurrentVersion("1.0.0");
        firmware.setVersion("2.0.0");
        firmware.setUpgradeStatus(1);
        firmware.setUrl(bin.toURI().toString());
        OtaCloudApis.offerFirmware(lock.getDevId(), firmware);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        new BleDevices().connectBleDevice(Collections.singletonList(new BleConnectBuilder().setDevId(lock.getDevId())));

        List<String> shown = new ArrayList<>();
        IOtaUpdateView view = (IOtaUpdateView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IOtaUpdateView.class},
                (proxy, method, args) -> {
                    shown.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                });
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        BleFirmwareUpgradePresenter presenter = new BleFirmwareUpgradePresenter(screen, lock.getDevId(), view);

        presenter.startUpgradeCheck();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.toString(), shown.contains("setSubTitle[New version available: V2.0.0]"));

        presenter.startUpgradeFlow();
        for (int i = 0; i < 100 && !shown.contains("finishActivity"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(shown.toString(), shown.contains("setProgress[100]"));
        assertTrue(shown.toString(), shown.contains("showSuccessToast[Firmware updated]"));
        assertTrue(shown.toString(), shown.contains("finishActivity"));
        assertTrue("the device runs the new firmware", OtaCloudApis.firmware(lock.getDevId()).isEmpty());
    }
}
