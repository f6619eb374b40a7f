package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import standin.cloud.Cloud;
import standin.cloud.ExportCloudApis;

/** Exporting device data by email: a wrong emailed code takes no export. */
@RunWith(RobolectricTestRunner.class)
public class EmailVerifyViewModelTest {

    private DeviceBean lamp;

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        Cloud.addUser("49", "ada@example.com", "secret1");
        Cloud.login("49", "ada@example.com", "secret1");
        HomeBean home = Cloud.createHome("Home", 0, 0, "", Collections.emptyList());
        lamp = new DeviceBean();
        lamp.setName("Lamp");
        Cloud.addDevice(home.getHomeId(), lamp);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wrongCodeIsRefusedAndNothingIsExported() {
        new EmailViewModel().submitEmail("ada@example.com");
        idle();
        EmailVerifyViewModel verify = new EmailVerifyViewModel();
        verify.verifyEmailCode("ada@example.com", "000000-wrong");
        idle();
        verify.sendBatchEmailCode(List.of(lamp.getDevId()), "ada@example.com");
        idle();

        assertEquals("VERIFY_CODE_ERROR", ((Resource2.Error) verify.getCodeResult().getValue()).getErrorCode());
        assertEquals("EMAIL_NOT_VERIFIED", ((Resource2.Error) verify.getBatchResult().getValue()).getErrorCode());
        assertTrue(ExportCloudApis.exports().isEmpty());
    }
}
