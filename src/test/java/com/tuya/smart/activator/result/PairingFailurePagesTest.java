package com.tuya.smart.activator.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.activator.result.api.TyActivatorFailureService;
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.result.failure.ConfigFailureActivity;
import com.tuya.smart.activator.ui.body.HubConfigFailureActivity;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity;
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.cloud.ActivatorCloudApis;
import standin.cloud.Cloud;
import unnamed.ActivationPrefs;
import unnamed.ActivatorErrorCode;
import unnamed.FailureStepAdapter;
import unnamed.ServiceManager;

/** The pairing failure pages: why pairing failed for each way, and what Retry starts again. */
@RunWith(RobolectricTestRunner.class)
public class PairingFailurePagesTest {

    @After
    public void noProduct() {
        ActivationPrefs.INSTANCE.setCategoryBean(null);
        Cloud.reset();
    }

    private static ConfigFailureActivity failurePage(Bundle extras) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TyActivatorFailureService service = ServiceManager.getInstance().findService(TyActivatorFailureService.class.getName());
        service.handleFailure(host, extras);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ConfigFailureActivity.class.getName(), started.getComponent().getClassName());
        ConfigFailureActivity page = Robolectric.buildActivity(ConfigFailureActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static String tips(ConfigFailureActivity page) {
        RecyclerView steps = page.findViewById(R.id.rv_step);
        return String.join("|", ((FailureStepAdapter) steps.getAdapter()).getCurrentList());
    }

    @Test
    public void anEzFailureListsItsTipsAndRetryReopensTheWifiChoiceInEzMode() {
        Bundle extras = new Bundle();
        extras.putInt("CONFIG_WAY", 1);
        ConfigFailureActivity page = failurePage(extras);
        assertEquals(String.join("|", page.getString(R.string.ty_activator_ez_failure1), page.getString(R.string.ty_activator_ez_failure2),
                page.getString(R.string.ty_activator_ezAp_failure), page.getString(R.string.ty_activator_more_question)), tips(page));

        page.findViewById(R.id.activity_retry_step_bt).performClick();
        Intent retry = shadowOf(page).getNextStartedActivity();
        assertEquals(WifiChooseActivity.class.getName(), retry.getComponent().getClassName());
        assertEquals(1, retry.getIntExtra("linkMode", -1));
        assertEquals("FAILURE_FEEDBACK_NEW", retry.getStringExtra("scanScene"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void anEzFailureOfAProductWithApModeOffersTheSwitchToAp() {
        CategoryLevelThirdBean product = new CategoryLevelThirdBean();
        product.setLinkModeTypes(Arrays.asList(1, 2));
        ActivationPrefs.INSTANCE.setCategoryBean(product);
        Bundle extras = new Bundle();
        extras.putInt("CONFIG_WAY", 1);
        ConfigFailureActivity page = failurePage(extras);
        View switchWay = page.findViewById(R.id.activity_switch_config_way_bt);
        assertEquals(View.VISIBLE, switchWay.getVisibility());

        switchWay.performClick();
        Intent ap = shadowOf(page).getNextStartedActivity();
        assertEquals(WifiChooseActivity.class.getName(), ap.getComponent().getClassName());
        assertEquals(2, ap.getIntExtra("linkMode", -1));
        assertTrue(page.isFinishing());
    }

    @Test
    public void anApFailureWithACodeShowsThatReasonInsteadOfTheTips() {
        Bundle extras = new Bundle();
        extras.putInt("CONFIG_WAY", 2);
        extras.putSerializable("BLE_WIFI_OR_AP_ERROR_CODE", ActivatorErrorCode.WIFI_PASSWORD_ERROR);
        ConfigFailureActivity page = failurePage(extras);
        assertEquals(page.getString(R.string.config_ble_wifi_wifi_password_error),
                ((TextView) page.findViewById(R.id.tv_activity_dev_no_response)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.tv_activity_retry).getVisibility());
        assertEquals("|" + page.getString(R.string.ty_activator_more_question), tips(page));
    }

    @Test
    public void aZigbeeSubDeviceRetriesThroughItsCatalogEntryAndAnUnknownProductOnlyAcknowledges() {
        JSONObject product = new JSONObject();
        product.put("pid", "zsub1");
        product.put("linkModeTypes", new JSONArray(Arrays.asList(13)));
        ActivatorCloudApis.publishProduct(product);
        Bundle extras = new Bundle();
        extras.putInt("CONFIG_WAY", 13);
        extras.putString("config_failure_pid", "zsub1");
        ConfigFailureActivity page = failurePage(extras);
        TextView retry = page.findViewById(R.id.activity_retry_step_bt);
        assertEquals(page.getString(R.string.ty_activator_tryAgain), retry.getText().toString());
        retry.performClick();
        Intent reset = shadowOf(page).getNextStartedActivity();
        assertEquals(DeviceResetActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals(13, reset.getIntExtra("linkMode", -1));
        assertFalse(page.isFinishing());

        extras.putString("config_failure_pid", "unknown");
        page = failurePage(extras);
        assertEquals(page.getString(R.string.ty_ez_status_failed_know),
                ((TextView) page.findViewById(R.id.activity_retry_step_bt)).getText().toString());
    }

    @Test
    public void aHueBridgeFailureShowsItsTipsAndRetryGoesBackToTheZigbeeReset() {
        Intent intent = new Intent().putExtra("type", "philips hue");
        HubConfigFailureActivity page = Robolectric.buildActivity(HubConfigFailureActivity.class, intent).setup().get();
        assertEquals(page.getString(R.string.wiser_philips_scan_faild_tip_1), ((TextView) page.findViewById(R.id.tv_tip_1)).getText().toString());
        page.findViewById(R.id.btn_retry).performClick();
        Intent reset = shadowOf(page).getNextStartedActivity();
        assertEquals(DeviceResetActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals(13, reset.getIntExtra("linkMode", -1));
        assertTrue(page.isFinishing());
    }
}
