package com.tuya.smart.speechpush.alexa;

import static org.junit.Assert.assertEquals;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.speechpush.api.AlexaSystemService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlexaAuthHelper;
import unnamed.ServiceManager;

/** The Alexa account service, found in the service registry by its API name. */
@RunWith(RobolectricTestRunner.class)
public class AlexaSystemServiceTest {

    static class Calls implements AlexaSystemService.LanguageCallBack, AlexaSystemService.SignOutCallBack {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onSuccess(String msg) {
            seen.add("ok " + msg);
        }

        @Override
        public void onFailure(String code, String msg) {
            seen.add("fail " + code);
        }
    }

    private static AlexaSystemService service() {
        return ServiceManager.getInstance().findService(AlexaSystemService.class.getName());
    }

    @Test
    public void languageIsKeptForAlexa() {
        Calls calls = new Calls();
        service().setLanguage("de-DE", "DE", calls);

        assertEquals(List.of("ok de-DE"), calls.seen);
        assertEquals("de-DE", PreferencesUtil.getString(AlexaAuthHelper.KEY_LOCALE));
    }

    @Test
    public void signOutGoesToTheAuthorizationService() {
        Calls calls = new Calls();
        service().signOut("en-US", calls);

        assertEquals(List.of("ok Signed out of Alexa"), calls.seen);
    }
}
