package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.panel.newota.activity.OTAUpdateActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.cloud.Cloud;
import standin.cloud.OtaCloudApis;

/** A device's update screen finds new firmware in the cloud, and the upgrade its button starts installs it; an offline device refuses it. */
@RunWith(RobolectricTestRunner.class)
public class NormalOtaPresenterTest {

    /** A new home of a user who has just logged in. */
    private static HomeBean signedInHome() throws Exception {
        Cloud.reset();
        Cloud.addUser("49", "ada@example.com", "secret1");
        Cloud.login("49", "ada@example.com", "secret1");
        return Cloud.createHome("Home", 0, 0, "", Collections.emptyList());
    }

    private static DeviceBean heaterWithNewFirmware(boolean online) throws Exception {
        HomeBean home = signedInHome();
        DeviceBean heater = new DeviceBean();
        heater.setName("Heater");
        heater.setIsOnline(online);
        Cloud.addDevice(home.getHomeId(), heater);
        OtaCloudApis.offerFirmware(heater.getDevId(), firmware(0, "Wi-Fi module", "1.2.0", "1.3.1"));
        OtaCloudApis.offerFirmware(heater.getDevId(), firmware(1, "MCU module", "3.0", "3.2"));
        return heater;
    }

    private static UpgradeInfoBean firmware(int type, String module, String current, String version) {
        UpgradeInfoBean firmware = new UpgradeInfoBean();
        firmware.setType(type);
        firmware.setTypeDesc(module);
        firmware.setCurrentVersion(current);
        firmware.setVersion(version);
        firmware.setUpgradeStatus(1);
        firmware.setFileSize(1024);
        return firmware;
    }

    private static OTAUpdateActivity open(DeviceBean device) {
        OTAUpdateActivity screen = Robolectric.buildActivity(OTAUpdateActivity.class,
                new Intent().putExtra("devId", device.getDevId())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void bothModulesAreOfferedAndTheStartedUpgradeInstallsThemWithProgressThenTheScreenCloses() throws Exception {
        DeviceBean heater = heaterWithNewFirmware(true);
        OTAUpdateActivity screen = open(heater);
        assertTrue(texts(screen).toString(), texts(screen).contains("New version available"));
        assertTrue(texts(screen).toString(), texts(screen).contains("2.00KB"));
        assertTrue("no \"null\" line under a module: " + texts(screen),
                texts(screen).contains("Wi-Fi module new version:V1.3.1\n\nMCU module new version:V3.2\n\n"));

        clickUpdate(screen);
        List<Integer> progress = new ArrayList<>();
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            progress.add(progressBar(screen).getProgress());
        }
        assertTrue(progress.toString(), progress.contains(50));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(texts(screen).toString(), texts(screen).contains("Updating to:V3.2"));
        assertEquals("Firmware updated", ShadowToast.getTextOfLatestToast());
        assertTrue("the screen closes", screen.isFinishing());
        assertTrue("the device installed the firmware", OtaCloudApis.firmware(heater.getDevId()).isEmpty());
    }

    @Test
    public void anOfflineDeviceRefusesTheUpgradeAndKeepsItsOffers() throws Exception {
        DeviceBean heater = heaterWithNewFirmware(false);
        OTAUpdateActivity screen = open(heater);

        clickUpdate(screen);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("DEVICE_OFFLINE", shadowOf(dialog).getTitle().toString());
        assertEquals("The device is offline", shadowOf(dialog).getMessage().toString());
        assertEquals(2, OtaCloudApis.firmware(heater.getDevId()).size());
    }

    @Test
    public void aWifiSocPlugWhoseOnlyWifiModuleIsUpToDateOpensUpToDate() throws Exception {
        HomeBean home = signedInHome();
        DeviceBean plug = new DeviceBean();
        plug.setName("Plug");
        plug.setIsOnline(true);
        plug.setProductId("oa5axm0slgzmqydt");
        ProductBean wifiOnly = new ProductBean();
        wifiOnly.setId("oa5axm0slgzmqydt");
        wifiOnly.setCapability(ProductBean.CAP_WIFI);
        plug.setProductBean(wifiOnly);
        Cloud.addDevice(home.getHomeId(), plug);
        UpgradeInfoBean wifiModule = firmware(0, "Wi-Fi module", "1.3.1", "1.3.1");
        wifiModule.setUpgradeStatus(0);
        OtaCloudApis.offerFirmware(plug.getDevId(), wifiModule);

        OTAUpdateActivity screen = open(plug);
        assertFalse(texts(screen).toString(), texts(screen).contains("Update"));
        assertFalse(screen.isFinishing());
    }

    private static ProgressBar progressBar(OTAUpdateActivity screen) {
        for (View view : views(screen.getWindow().getDecorView())) {
            if (view instanceof ProgressBar) {
                return (ProgressBar) view;
            }
        }
        throw new AssertionError("no progress bar");
    }

    private static void clickUpdate(OTAUpdateActivity screen) {
        for (View view : views(screen.getWindow().getDecorView())) {
            if (view instanceof Button && "Update".contentEquals(((Button) view).getText())) {
                view.performClick();
            }
        }
    }

    private static List<String> texts(OTAUpdateActivity screen) {
        List<String> texts = new ArrayList<>();
        for (View view : views(screen.getWindow().getDecorView())) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    private static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all;
    }
}
