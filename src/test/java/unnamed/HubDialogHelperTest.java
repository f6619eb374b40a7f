package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.List;

import standin.cloud.Cloud;

/** An offline hub in the current home is reported once; reconnecting leads to the hub's reset. */
@RunWith(RobolectricTestRunner.class)
public class HubDialogHelperTest {
    private long homeId;
    private List<HomeItemUIBean> cards;

    @Before
    public void offlineHub() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        homeId = home.getHomeId();
        DeviceBean hub = new DeviceBean();
        hub.setName("Hub");
        hub.setProductId("oa5axm0slgzmqydt");
        hub.setIsOnline(false);
        HomeItemUIBean card = new HomeItemUIBean();
        card.setId("dev-" + Cloud.addDevice(homeId, hub).getDevId());
        cards = Collections.singletonList(card);
        ((AbsFamilyService) ServiceManager.getInstance().findService(AbsFamilyService.class.getName())).O1(homeId, "Flat");
        KeyValueStore.putBoolean(String.valueOf(homeId), true);
    }

    @Test
    public void offlineHubIsReportedOnceAndReconnected() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HubDialogHelper.Companion.getInstance().checkOfflineHubs(activity, cards);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.wiser_hub_offline_title), shadowOf(dialog).getTitle().toString());
        HubDialogHelper.Companion.getInstance().checkOfflineHubs(activity, cards);
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

        dialog.findViewById(R.id.tv_connect_hub).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(KeyValueStore.getBoolean(String.valueOf(homeId)));
        assertEquals(0, ActivationPrefs.INSTANCE.getOfflineWnType());

        ShadowAlertDialog.reset();
        HubDialogHelper.Companion.getInstance().checkOfflineHubs(activity, cards);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
