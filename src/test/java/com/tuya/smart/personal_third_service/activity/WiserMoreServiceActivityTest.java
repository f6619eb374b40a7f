package com.tuya.smart.personal_third_service.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.personal_third_service.WiserStopServiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import standin.cloud.Cloud;
import standin.cloud.EliqCloudApis;
import unnamed.IdResources2;
import unnamed.RouteManager;

/** More services (the Me menu's link): the integrations and the energy-insight row; stopping energy insights for a home. */
@RunWith(RobolectricTestRunner.class)
public class WiserMoreServiceActivityTest {
    private HomeBean home;

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        Cloud.addUser("49", "ada@example.com", "secret1");
        Cloud.login("49", "ada@example.com", "secret1");
        home = Cloud.createHome("Flat", 0, 0, "", Collections.emptyList());
        EliqCloudApis.subscribe(home.getHomeId());
        EliqCloudApis.addIntegration("1", "Alexa", "ECHO_SUPPORT", "https://alexa.example.com");
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void theEnergyRowOffersToStopTheServiceForAHome() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouteManager.openRoute(RouteManager.createRoute(host, "tuyaSmart://more_service"));
        Intent opened = shadowOf(host).getNextStartedActivity();
        WiserMoreServiceActivity screen = Robolectric.buildActivity(WiserMoreServiceActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView groups = laidOut(screen.findViewById(IdResources2.recycler_more_list));
        assertEquals(2, groups.getAdapter().getItemCount());
        View energyGroup = groups.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Energy insights", ((TextView) energyGroup.findViewById(IdResources2.tv_title)).getText().toString());
        RecyclerView cells = laidOut(energyGroup.findViewById(IdResources2.recycler_service));
        cells.findViewHolderForAdapterPosition(0).itemView.performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WiserStopServiceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(home.getHomeId()), next.getStringExtra("homeIds"));
    }

    @Test
    public void aTappedAlexaServiceIsRefusedLinkingAndOpensItsPage() {
        WiserMoreServiceActivity screen = Robolectric.buildActivity(WiserMoreServiceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView groups = laidOut(screen.findViewById(IdResources2.recycler_more_list));
        RecyclerView cells = laidOut(groups.findViewHolderForAdapterPosition(0).itemView.findViewById(IdResources2.recycler_service));
        cells.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://alexa.example.com", web.getStringExtra("Uri"));
    }

    @Test
    public void theServiceStopsOnlyAfterTheTickAndWhenTheCloudIsDone() {
        Intent intent = new Intent().putExtra("homeIds", String.valueOf(home.getHomeId()));
        WiserStopServiceActivity screen = Robolectric.buildActivity(WiserStopServiceActivity.class, intent).setup().get();
        View stop = screen.findViewById(IdResources2.stop_service);

        stop.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(EliqCloudApis.subscribed(home.getHomeId()));

        screen.findViewById(IdResources2.iv_status_select).performClick();
        stop.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertFalse(EliqCloudApis.subscribed(home.getHomeId()));
    }
}
