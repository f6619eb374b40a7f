package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.sdk.api.IResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.Cloud;

/** Changing the password from the account settings: token with an RSA key, then the encrypted digest. */
@RunWith(RobolectricTestRunner.class)
public class UserAccountModelTest {

    @Test
    public void theNewPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        Cloud.reset();
        Cloud.addUser("49", "ada@example.com", "Secret1!");
        Cloud.login("49", "ada@example.com", "Secret1!");
        String[] outcome = new String[1];
        new UserAccountModel(RuntimeEnvironment.getApplication(), null).changePassword("Better2?", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                outcome[0] = code;
            }

            @Override
            public void onSuccess() {
                outcome[0] = "ok";
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ok", outcome[0]);
        assertEquals("ada@example.com", Cloud.login("49", "ada@example.com", "Better2?").getUsername());
        try {
            Cloud.login("49", "ada@example.com", "Secret1!");
            throw new AssertionError("the old password still logs in");
        } catch (Cloud.Refusal refusal) {
            assertTrue(refusal.code.equals("USER_PASSWD_WRONG"));
        }
    }
}
