package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;
import standin.cloud.CloudApi;

/** The home page's energy follower re-checks the entrance of the home that the user switches to. */
@RunWith(RobolectricTestRunner.class)
public class EnergyHomeFragmentDelegateTest {

    private ActivityController<FamilyHomeActivity> homeScreen;

    @After
    public void closeHome() {
        HomeScreens.close(homeScreen);
    }

    @Test
    public void switchingHomeChecksTheNewHomesEnergyEntrance() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean flat = Cloud.createHome("Flat", 0, 0, "", List.of("Hall"));
        HomeBean barn = Cloud.createHome("Barn", 0, 0, "", List.of("Loft"));
        List<Long> asked = new ArrayList<>();
        CloudApi.serve("tuya.m.solution.energy.management.entrance.get", post -> {
            asked.add(post.getLongValue("homeId"));
            return new JSONObject().fluentPut("show", false).fluentPut("pid", "");
        });
        AbsFamilyService family = ServiceLocator.getService(AbsFamilyService.class.getName());
        family.O1(flat.getHomeId(), "Flat");
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        asked.clear();

        family.O1(barn.getHomeId(), "Barn");
        HomeScreens.await(() -> !asked.isEmpty());

        assertEquals(List.of(barn.getHomeId()), asked);
    }
}
