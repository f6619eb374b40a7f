package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sharedevice.api.AbsDeviceShareUseCaseService;
import com.tuya.smart.sharedevice.view.IAddNewPersonShareView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;

/** Sharing devices with a person by phone or account: the dialing code shown, a blank account refused, a share sent. */
@RunWith(RobolectricTestRunner.class)
public class SharePhonePresenterTest {
    private final List<String> shown = new ArrayList<>();
    private String account = " ";

    @Test
    public void theDefaultCountryIsShownABlankAccountIsRefusedAndAShareClosesThePage() throws Exception {
        Cloud.reset();
        MicroServiceManager.register(AbsDeviceShareUseCaseService.class.getName(),
                "com.tuya.smart.sharedevice.biz.DeviceShareUseCaseService");
        Cloud.addUser("1", "bob@example.com", "secret1");
        User ann = Cloud.addUser("1", "ann@example.com", "secret1");
        Cloud.startSession(ann);
        HomeBean home = Cloud.createHome("Home", 0, 0, "", List.of("Hall"));
        DeviceBean lamp = new DeviceBean();
        lamp.setDevId("lamp1");
        Cloud.addDevice(home.getHomeId(), lamp);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharePhonePresenter presenter = new SharePhonePresenter(activity, new IAddNewPersonShareView() {
            public String getShareSource() { return ""; }
            public void showContactPhone(String phone) { shown.add(phone); }
            public void showCountry(String countryName, String phoneCode) { shown.add(countryName + " +" + phoneCode); }
            public String getAccount() { return account; }
        });

        presenter.initCountry();
        assertEquals("United States +1", shown.get(0));

        presenter.shareWithRoom(new ArrayList<>(List.of("lamp1")));
        assertEquals(activity.getString(ResourceIds9.username_phone_is_null), ShadowToast.getTextOfLatestToast());

        account = "bob@example.com";
        presenter.shareWithRoom(new ArrayList<>(List.of("lamp1")));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        Cloud.reset();
    }
}
