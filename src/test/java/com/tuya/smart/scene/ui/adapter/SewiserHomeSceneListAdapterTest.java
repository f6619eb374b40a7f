package com.tuya.smart.scene.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.IdRes9;

/** The automation cards of the home scene list: the switch turns a card's automation on or off. */
@RunWith(RobolectricTestRunner.class)
public class SewiserHomeSceneListAdapterTest {
    private final List<String> switched = new ArrayList<>();

    private SmartSceneBean automation(String name, boolean enabled, long disableTime) {
        SmartSceneBean bean = new SmartSceneBean();
        bean.setId(name);
        bean.setName(name);
        bean.setEnabled(enabled);
        bean.setDisableTime(disableTime);
        return bean;
    }

    @Test
    public void theSwitchTogglesAnAutomationAndAsksBeforeStoppingOneAheadOfTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SewiserHomeSceneListAdapter adapter = new SewiserHomeSceneListAdapter(activity, 1);
        adapter.setListener(new SewiserHomeSceneListAdapter.ManualAndSmartClickListener() {
            @Override
            public void onItemClick(int position, SmartSceneBean bean) {
            }

            @Override
            public void onAddClick() {
            }

            @Override
            public void onMoreClick(SmartSceneBean bean) {
            }

            @Override
            public void onSceneSwitched(SmartSceneBean bean, int position) {
                switched.add(bean.getName() + "=" + bean.isEnabled());
            }
        });
        SmartSceneBean away = automation("Away", false, 0);
        SmartSceneBean night = automation("Night", true, System.currentTimeMillis() + 3_600_000L);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        adapter.setSceneList(Arrays.asList(away, night));
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, 2000);

        list.getChildAt(0).findViewById(IdRes9.iv_switch).performClick();
        assertEquals(Arrays.asList("Away=true"), switched);
        assertTrue(away.isEnabled());

        // Night still has an hour to run: its switch asks first and changes nothing until confirmed.
        list.getChildAt(1).findViewById(IdRes9.iv_switch).performClick();
        assertEquals(1, switched.size());
        assertTrue(night.isEnabled());
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(night.isEnabled());
        assertEquals(Arrays.asList("Away=true", "Night=false"), switched);
    }

    @Test
    public void anAutomationWhoseStoredCoverColorIsMalformedIsStillListed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SewiserHomeSceneListAdapter adapter = new SewiserHomeSceneListAdapter(activity, 1);
        SmartSceneBean away = automation("Away", true, 0);
        away.setCoverColor("63A99");
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        adapter.setSceneList(Arrays.asList(away));
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, 2000);

        assertEquals("Away", ((TextView) list.getChildAt(0).findViewById(IdRes9.tv_title)).getText().toString());
    }
}
