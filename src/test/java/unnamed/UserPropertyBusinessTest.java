package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.personal.base.bean.UserPropertiesBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import standin.cloud.Cloud;

/** The user-property calls of the personal centre, answered by the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserPropertyBusinessTest {

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        Cloud.addUser("49", "ada@example.com", "secret1");
        Cloud.login("49", "ada@example.com", "secret1");
    }

    @Test
    public void dataAnalysisConsentIsKeptPerUser() {
        UserPropertyBusiness business = new UserPropertyBusiness();
        business.setDataAnalysisConsent(false, new LocationBusinessTest.Answer<>());
        LocationBusinessTest.Answer<ArrayList<UserPropertiesBean>> read = new LocationBusinessTest.Answer<>();
        business.getDataAnalysisConsent(read);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("agreePersonDataAnalysis", read.result.get(0).getCode());
        assertEquals(0, read.result.get(0).getStatus());
    }

    @Test
    public void installerTypeIsReadBackFromTheUserStorage() {
        UserPropertyBusiness business = new UserPropertyBusiness();
        LocationBusinessTest.Answer<Boolean> saved = new LocationBusinessTest.Answer<>();
        business.saveInstallerType("installer", saved);
        LocationBusinessTest.Answer<JSONObject> read = new LocationBusinessTest.Answer<>();
        business.getInstallerType(read);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(saved.result);
        assertEquals("installer", read.result.getString("value"));
    }

    @Test
    public void withoutASessionTheCloudRefuses() throws Exception {
        Cloud.logout();
        LocationBusinessTest.Answer<Boolean> saved = new LocationBusinessTest.Answer<>();
        new UserPropertyBusiness().saveReadVersion(3, saved);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(saved.result);
        assertEquals("USER_SESSION_INVALID", saved.response.getErrorCode());
    }
}
