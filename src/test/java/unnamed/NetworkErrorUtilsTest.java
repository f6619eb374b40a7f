package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkErrorUtilsTest {

    @Test
    public void theServersMessageIsShownElseTheNetworkErrorText() {
        Context context = RuntimeEnvironment.getApplication();

        assertTrue(NetworkErrorUtils.handleNetworkErrorDetail(context, "USER_PASSWD_WRONG", "The password is wrong"));
        assertEquals("The password is wrong", ShadowToast.getTextOfLatestToast());

        assertTrue(NetworkErrorUtils.handleNetworkError(context, "103"));
        assertEquals(context.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }
}
