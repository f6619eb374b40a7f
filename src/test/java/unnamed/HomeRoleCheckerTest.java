package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.domainapi.bean.CreateFamilyRequestBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;

import standin.cloud.Cloud;

@RunWith(RobolectricTestRunner.class)
public class HomeRoleCheckerTest {

    @Test
    public void theCreatorOfTheCurrentHomeIsItsAdmin() {
        Cloud.reset();
        Cloud.addUser("49", "ada@example.com", "secret1");
        TuyaHomeSdk.getUserInstance().loginWithEmail("49", "ada@example.com", "secret1", new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        new LocationBusiness().createFamily(new CreateFamilyRequestBean("Home", 0, 0, null, Collections.emptyList()),
                new LocationBusinessTest.Answer<>());
        AbsFamilyService family = ServiceLocator.getService(AbsFamilyService.class.getName());
        family.refreshFamilyList(false);
        // HomeRoleChecker keeps the family service of the first app start in this test run: it loads the homes too.
        AbsFamilyService kept = (AbsFamilyService) ReflectionHelpers.getStaticField(HomeRoleChecker.class, "familyService");
        if (kept != family) {
            kept.refreshFamilyList(false);
        }
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<Boolean> admin = new ArrayList<>();
        HomeRoleChecker.INSTANCE.isAdmin(result -> {
            admin.add(result);
            return kotlin.Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Home", family.x1());
        assertEquals(Collections.singletonList(true), admin);
    }
}
