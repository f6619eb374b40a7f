package com.tuya.smart.message.base.land;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import androidx.navigation.Navigation;

import com.tuya.com.personal_setting.activity.SettingActivity;
import com.tuya.smart.message.base.activity.nodisturb.NoDisturbSettingActivity;
import com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import standin.cloud.Cloud;
import standin.cloud.MessageCloudApis;
import unnamed.R;

/** From the settings' push row: turning do-not-disturb on asks for a period, which the cloud keeps. */
@RunWith(RobolectricTestRunner.class)
public class NodisturbSwitchFragmentTest {

    @Test
    public void turningDndOnAddsAPeriodKeptByTheCloud() throws Exception {
        Cloud.reset();
        Cloud.addUser("52", "mia@example.com", "secret1");
        Cloud.login("52", "mia@example.com", "secret1");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.fragmentContainerView).findViewWithTag("push").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((CompoundButton) settings.findViewById(R.id.sb_message_check)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(NoDisturbSettingActivity.class.getName(), started.intent.getComponent().getClassName());

        ActivityController<NoDisturbSettingActivity> editor = Robolectric.buildActivity(NoDisturbSettingActivity.class, started.intent).setup();
        NoDisturbSettingActivity page = editor.get();
        TimePicker start = page.findViewById(R.id.nodisturb_start_time);
        start.setHour(22);
        start.setMinute(30);
        TimePicker end = page.findViewById(R.id.nodisturb_end_time);
        end.setHour(7);
        end.setMinute(0);
        LinearLayout form = (LinearLayout) page.findViewById(R.id.nodisturb_save).getParent();
        ((CheckBox) form.getChildAt(2)).setChecked(true);
        page.findViewById(R.id.nodisturb_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        shadowOf(settings).receiveResult(started.intent, shadowOf(page).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();

        List<DeviceAlarmNotDisturbVO> kept = MessageCloudApis.dndList();
        assertEquals(1, kept.size());
        assertEquals("22:30", kept.get(0).getStartTime());
        assertEquals("07:00", kept.get(0).getEndTime());
        assertEquals("1000000", kept.get(0).getLoops());
        assertTrue(MessageCloudApis.dndEnabled());
        assertEquals(R.id.fragment_no_disturb_list,
                Navigation.findNavController(settings, R.id.fragmentContainerView).getCurrentDestination().getId());
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) settings.findViewById(R.id.recycler_no_disturb_list)).getAdapter().getItemCount());
    }
}
