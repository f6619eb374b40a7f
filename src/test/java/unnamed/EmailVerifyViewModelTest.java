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

/** Exporting device data by email: the emailed code is checked before the export is taken. */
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
    public void verifiedEmailTakesTheExport() {
        EmailViewModel email = new EmailViewModel();
        assertTrue(email.isValidEmail("ada@example.com"));
        email.submitEmail("ada@example.com");
        idle();
        assertTrue(((Resource2.Success<Boolean>) email.getResult().getValue()).getData());

        EmailVerifyViewModel verify = new EmailVerifyViewModel();
        verify.verifyEmailCode("ada@example.com", ExportCloudApis.lastCode("ada@example.com"));
        idle();
        verify.sendBatchEmailCode(List.of(lamp.getDevId()), "ada@example.com");
        idle();

        assertTrue(verify.getCodeResult().getValue() instanceof Resource2.Success);
        assertTrue(verify.getBatchResult().getValue() instanceof Resource2.Success);
        assertEquals(List.of("ada@example.com:" + lamp.getDevId()), ExportCloudApis.exports());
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
