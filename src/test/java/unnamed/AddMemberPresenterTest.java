package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.tuya.smart.family.base.api.bean.MemberBean;
import com.tuya.smart.familymember.view.IAddMemberView;
import com.tuya.smart.home.sdk.bean.HomeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;

/** Adding a member: the account typed joins the home in the cloud as an invited ordinary member. */
@RunWith(RobolectricTestRunner.class)
public class AddMemberPresenterTest {

    @Test
    public void addsTheAccountToTheHome() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("86", "owner@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Home", 0, 0, "", List.of("Hall"));
        List<Object> events = new ArrayList<>();
        IAddMemberView view = new IAddMemberView() {
            public void loadStart() { }
            public void loadFinish() { }
            public void showErrorDialog(String error, String errorCode) { events.add(errorCode); }
            public void onMemberCreated(MemberBean member) { events.add(member); }
            public void showShareHelpPage(String familyName) { }
            public void showCountryName(String countryName, String countryCode, boolean isDefault) { }
            public void setAccount(String number) { }
            public void setContentAlpha(float alpha) { }
            public void submitMember() { }
            public void showCheckEnvDialog() { }
        };
        Bundle args = new Bundle();
        args.putLong("homeId", home.getHomeId());
        args.putString("familyName", "Home");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AddMemberPresenter presenter = new AddMemberPresenter(activity, view, args);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(2), presenter.role);
        // The account is looked up under the country code the screen starts with (the phone's country).
        Cloud.addUser(presenter.countryCode, "guest@example.com", "secret2");

        presenter.setAccount("guest@example.com");
        presenter.setMemberName("Guest");
        presenter.addMember(presenter.buildMember(), null, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(events.toString(), 1, events.size());
        assertTrue(events.toString(), events.get(0) instanceof MemberBean);
        assertEquals("Guest", ((MemberBean) events.get(0)).getMemberName());
        assertEquals(2, Cloud.members(home.getHomeId()).size());
        assertTrue(Cloud.members(home.getHomeId()).stream().anyMatch(m -> "Guest".equals(m.getNickName()) && m.getRole() == 0));
    }
}
