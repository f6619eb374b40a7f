package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.cloud.Cloud;
import standin.cloud.OtaCloudApis;

/** A device's update screen finds new firmware in the cloud, and the started upgrade installs it. */
@RunWith(RobolectricTestRunner.class)
public class NormalOtaPresenterTest {

    @Test
    public void newFirmwareIsOfferedAndTheStartedUpgradeInstallsItThenTheScreenCloses() throws Exception {
        Cloud.reset();
        Cloud.addUser("49", "ada@example.com", "secret1");
        Cloud.login("49", "ada@example.com", "secret1");
        HomeBean home = Cloud.createHome("Home", 0, 0, "", Collections.emptyList());
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Lamp");
        lamp.setIsOnline(true);
        Cloud.addDevice(home.getHomeId(), lamp);
        UpgradeInfoBean firmware = new UpgradeInfoBean();
        firmware.setTypeDesc("Main module");
        firmware.setCurrentVersion("1.0.0");
        firmware.setVersion("2.0.0");
        firmware.setUpgradeStatus(1);
        firmware.setFileSize(2048);
        OtaCloudApis.offerFirmware(lamp.getDevId(), firmware);

        List<String> shown = new ArrayList<>();
        IOtaUpdateView view = (IOtaUpdateView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IOtaUpdateView.class}, (proxy, method, args) -> {
                    shown.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                });
        NormalOtaPresenter presenter = new NormalOtaPresenter(RuntimeEnvironment.getApplication(), lamp.getDevId(), view);

        presenter.requestUpgradeInfo();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.toString(), shown.contains("setSubTitle[New version available:V2.0.0]"));
        assertTrue(shown.toString(), shown.contains("setStatusText[2.00KB]"));

        presenter.markUpgradeStarted();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(shown.toString(), shown.contains("setSubTitle[Updating to:V2.0.0]"));
        assertTrue(shown.toString(), shown.contains("showSuccessToast[Firmware updated]"));
        assertTrue(shown.toString(), shown.contains("finishActivity"));
        assertTrue("the device installed the firmware", OtaCloudApis.firmware(lamp.getDevId()).isEmpty());
        presenter.onDestroy();
    }
}
