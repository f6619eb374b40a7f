package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.tuya.smart.login.base.view.ILogoffUserView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.Cloud;

/** Deleting the account starts with a verification code sent to the account the screen names. */
@RunWith(RobolectricTestRunner.class)
public class LogoffPresenterTest {

    @Before
    public void setUp() {
        Cloud.reset();
    }

    @Test
    public void requestVerifyCodeSendsACodeToTheAccount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LogoffPresenter presenter = new LogoffPresenter(activity, new ILogoffUserView() {
            @Override
            public String getCountryCode() {
                return "44";
            }

            @Override
            public String getUsername() {
                return "ann@example.com";
            }

            @Override
            public int getCodeType() {
                return 3;
            }
        });
        assertNull(Cloud.lastCode("44", "ann@example.com"));

        presenter.requestVerifyCode();
        ShadowLooper.idleMainLooper();

        assertNotNull(Cloud.lastCode("44", "ann@example.com"));
    }
}
