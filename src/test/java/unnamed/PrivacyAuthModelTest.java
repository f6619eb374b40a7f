package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.privacy.setting.bean.AuthChoiceBean;
import com.tuya.smart.privacy.setting.bean.AuthState;
import com.tuya.smart.sdk.bean.privacy.AuthorizationType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.Cloud;

/**
 * Privacy settings: both choices start checked; once the user turns data analysis off in the cloud,
 * the page shows it unchecked and the marketing push it depends on disabled.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAuthModelTest {

    @Before
    @After
    public void forget() {
        Cloud.reset();
    }

    @Test
    public void savedChoicesBecomeThePagesStates() throws Exception {
        List<Integer> messages = new ArrayList<>();
        PrivacyAuthModel model = new PrivacyAuthModel(RuntimeEnvironment.getApplication(),
                new SafeHandler(msg -> messages.add(msg.what)));
        List<AuthChoiceBean> choices = model.g8(null);
        assertEquals(AuthorizationType.DATA_AUTHORIZATION.getValue(), choices.get(0).getType());
        assertEquals(AuthState.CHECKED, choices.get(0).getAuthState());
        assertEquals(AuthState.CHECKED, choices.get(1).getAuthState());

        Map<AuthorizationType, Boolean> status = new EnumMap<>(AuthorizationType.class);
        status.put(AuthorizationType.DATA_AUTHORIZATION, false);
        model.T5(status);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ArrayList<Integer>(), messages);

        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        model.T5(status);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(3), messages);
        choices = model.g8(null);
        assertEquals(AuthState.UNCHECKED, choices.get(0).getAuthState());
        assertEquals(AuthState.DISABLED, choices.get(1).getAuthState());
    }
}
