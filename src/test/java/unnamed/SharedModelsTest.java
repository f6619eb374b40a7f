package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.Cloud;
import standin.cloud.CloudApi;
import standin.cloud.SceneCloud;

@RunWith(RobolectricTestRunner.class)
public class SharedModelsTest {

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        Cloud.reset();
    }

    @Test
    public void healthCenterOpensTheProductPanelOnceItsInfoHasLoaded() throws Cloud.Refusal {
        CloudApi.serve("tuya.m.health.center.show.get", post -> JSONObject.parseObject("{\"show\":true}"));
        CloudApi.serve("tuya.m.health.center.pid.get", post -> JSONObject.parseObject("{\"pid\":\"hc1\"}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HealthCenterManager manager = new HealthCenterManager();

        // No one is logged in, so the cloud gives no product info: the network-failure tip shows and no panel opens.
        manager.checkEntrance(null);
        idle();
        idle();
        manager.gotoHealthCenter(activity);
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(com.tuya.smart.home.service.R.string.ty_network_request_fail_dialog_tip),
                ShadowToast.getTextOfLatestToast());

        // The user's home holds a device of the health product, which the cloud describes.
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        DeviceBean scale = new DeviceBean();
        ProductBean product = new ProductBean();
        product.setId("hc1");
        product.setI18nTime(5);
        scale.setProductId("hc1");
        scale.setProductBean(product);
        Cloud.addDevice(Cloud.createHome("Home", 0, 0, "", Collections.emptyList()).getHomeId(), scale);
        manager.checkEntrance(null);
        idle();
        idle();
        manager.gotoHealthCenter(activity);
        assertEquals("hc1", Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("productId"));
    }

    @Test
    public void groupDevicesAreFilteredInTheGroupsOrder() throws Cloud.Refusal {
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Home", 0, 0, "", Collections.singletonList("Hall"));
        for (String id : Arrays.asList("d1", "d2", "d3")) {
            DeviceBean d = new DeviceBean();
            d.setDevId(id);
            Cloud.addDevice(home.getHomeId(), d);
        }
        long groupId = Cloud.createGroup(home.getHomeId(), "Lights", "p1", Arrays.asList("d1", "d2", "d3")).getId();

        DeviceListModel model = new DeviceListModel(RuntimeEnvironment.getApplication());
        List<String> ids = new ArrayList<>();
        for (DeviceBean d : model.filterGroupDevices(groupId, Arrays.asList("d3", "d1", "x"))) {
            ids.add(d.getDevId());
        }
        assertEquals(Arrays.asList("d1", "d3"), ids);
        assertEquals(Collections.emptyList(), model.filterGroupDevices(groupId + 1, Collections.singletonList("d1")));
    }
}
