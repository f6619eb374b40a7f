package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.main.view.api.view.INoFamilyView;
import com.tuya.smart.home.sdk.bean.HomeBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.cloud.Cloud;

/** A user with no family creates the default family in the cloud and is shown it. */
@RunWith(RobolectricTestRunner.class)
public class NoFamilyPresenterTest {

    @After
    public void tearDown() {
        Cloud.reset();
    }

    @Test
    public void createsTheDefaultFamily() throws Exception {
        Cloud.startSession(Cloud.addUser("49", "ada@example.com", "secret1"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> shown = new ArrayList<>();
        NoFamilyPresenter presenter = new NoFamilyPresenter(activity, new INoFamilyView() {
            @Override public void showFamily(FamilyBean family) { shown.add("family " + family.getFamilyName()); }
            @Override public void showError(String errorMsg, String errorCode) { shown.add("error " + errorCode); }
            @Override public void showInvitationDialog(FamilyBean family) { shown.add("invited " + family.getFamilyName()); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), shown);

        presenter.createDefaultHome();
        shadowOf(Looper.getMainLooper()).idle();
        String name = activity.getString(R.string.ty_home_default_home_name);
        assertEquals(Collections.singletonList("family " + name), shown);
        List<HomeBean> homes = Cloud.homes();
        assertEquals(1, homes.size());
        assertEquals(name, homes.get(0).getName());
        presenter.onDestroy();
    }
}
