package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.panel.newota.activity.OTAUpdateActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.cloud.Cloud;
import standin.cloud.OtaCloudApis;

/** A device's update screen finds new firmware in the cloud, and the upgrade its button starts installs it. */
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

        OTAUpdateActivity screen = Robolectric.buildActivity(OTAUpdateActivity.class,
                new Intent().putExtra("devId", lamp.getDevId())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(screen).toString(), texts(screen).contains("New version available:V2.0.0"));
        assertTrue(texts(screen).toString(), texts(screen).contains("2.00KB"));

        clickUpdate(screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(texts(screen).toString(), texts(screen).contains("Updating to:V2.0.0"));
        assertEquals("Firmware updated", ShadowToast.getTextOfLatestToast());
        assertTrue("the screen closes", screen.isFinishing());
        assertTrue("the device installed the firmware", OtaCloudApis.firmware(lamp.getDevId()).isEmpty());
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
