package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.UiInfo;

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
        MicroServiceManager.registerInstance(AbsPanelCallerService.class.getName(), null);
        Cloud.reset();
    }

    @Test
    public void healthCenterOpensTheProductPanelOnceItsInfoHasLoaded() {
        CloudApi.serve("tuya.m.health.center.show.get", post -> JSONObject.parseObject("{\"show\":true}"));
        CloudApi.serve("tuya.m.health.center.pid.get", post -> JSONObject.parseObject("{\"pid\":\"hc1\"}"));
        List<String> opened = new ArrayList<>();
        MicroServiceManager.registerInstance(AbsPanelCallerService.class.getName(), new AbsPanelCallerService() {
            @Override
            public void goUniversalPanel(Context context, UiInfo uiInfo, String productId, long i18nTime, Bundle extras, Bundle options) {
                opened.add(productId);
            }

            @Override
            public void goPanel(Activity activity, DeviceBean deviceBean) {
            }

            @Override
            public void goPanel(Activity activity, com.tuya.smart.sdk.bean.GroupBean groupBean, boolean admin) {
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HealthCenterManager manager = new HealthCenterManager();

        // No product info yet: the network-failure tip shows and no panel opens.
        CloudApi.serve("tuya.m.device.ref.info.list", post -> {
            throw new Cloud.Refusal("NOT_FOUND", "no product");
        });
        manager.checkEntrance(null);
        idle();
        idle();
        manager.gotoHealthCenter(activity);
        assertEquals(Collections.emptyList(), opened);
        assertEquals(activity.getString(com.tuya.smart.home.service.R.string.ty_network_request_fail_dialog_tip),
                ShadowToast.getTextOfLatestToast());

        CloudApi.serve("tuya.m.device.ref.info.list", post -> JSONObject.parseArray("[{\"id\":\"hc1\",\"i18nTime\":5}]"));
        manager.checkEntrance(null);
        idle();
        idle();
        manager.gotoHealthCenter(activity);
        assertEquals(Collections.singletonList("hc1"), opened);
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
