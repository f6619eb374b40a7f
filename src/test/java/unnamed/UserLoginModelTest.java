package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.Cloud;

/** Password log-in through a token: the MD5 digest goes RSA-encrypted with the token's key. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginModelTest {

    private static String login(String password) {
        String[] outcome = new String[1];
        new UserLoginModel(RuntimeEnvironment.getApplication(), new SafeHandler()).loginWithPassword("1", "eve@example.com", password, "", new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                outcome[0] = user.getUsername();
            }

            @Override
            public void onError(String code, String error) {
                outcome[0] = code;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return outcome[0];
    }

    @Test
    public void theRightPasswordStartsTheSessionAndAWrongOneDoesNot() {
        Cloud.reset();
        Cloud.addUser("1", "eve@example.com", "Secret1!");

        assertEquals("USER_PASSWD_WRONG", login("Secret2!"));
        assertNull(Cloud.session());
        assertEquals("eve@example.com", login("Secret1!"));
        assertEquals("eve@example.com", Cloud.session().getUsername());
    }
}
