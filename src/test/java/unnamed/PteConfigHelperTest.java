package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tuya.smart.activator.result.WiserPTEConfigurationActivity;
import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import standin.cloud.Cloud;

/** The home's prompt for PowerTags still to configure: it leads to their configuration, or clears itself. */
@RunWith(RobolectricTestRunner.class)
public class PteConfigHelperTest {
    private long homeId;
    private String tagId;

    @Before
    public void homeWithTag() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        homeId = home.getHomeId();
        DeviceBean tag = new DeviceBean();
        tag.setName("PowerTag");
        tagId = Cloud.addDevice(homeId, tag).getDevId();
    }

    @Test
    public void pendingTagsLeadToTheirConfiguration() {
        TYSecurityPreferenceGlobalUtil.set("pte_config_str_" + homeId, tagId + ",gone");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PteConfigHelper.INSTANCE.showPteDialog(activity, homeId);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.wiser_pte_complete_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WiserPTEConfigurationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(tagId + ",gone", next.getStringExtra("devIds"));
    }

    @Test
    public void nothingPendingOrTagsNoLongerInTheHomeShowNoPrompt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PteConfigHelper.INSTANCE.showPteDialog(activity, homeId);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        TYSecurityPreferenceGlobalUtil.set("pte_config_str_" + homeId, "gone");
        PteConfigHelper.INSTANCE.showPteDialog(activity, homeId);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("", TYSecurityPreferenceGlobalUtil.getString("pte_config_str_" + homeId));
    }
}
