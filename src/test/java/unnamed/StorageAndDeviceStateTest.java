package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.WindowManager;

import com.tuya.smart.advertisement.api.bean.DialogTimesNoteBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageAndDeviceStateTest {

    @Test
    public void keyValueCacheStoresReadsAndDeletes() {
        KeyValueCache cache = KeyValueCache.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(cache.writeString("k", "v"));
        assertEquals("v", KeyValueCache.getInstance(RuntimeEnvironment.getApplication()).readString("k"));
        cache.deleteKey("k");
        assertNull(cache.readString("k"));
        cache.writeString("a", "1");
        cache.clearAll();
        assertNull(cache.readString("a"));
    }

    @Test
    public void dialogNotesSurviveAReloadFromPreferences() throws Exception {
        DialogTimesNoteCache cache = DialogTimesNoteCache.getInstance();
        assertNull(cache.getNote("banner-1"));
        DialogTimesNoteBean note = new DialogTimesNoteBean();
        note.setId("banner-1");
        cache.saveNote(note);
        for (int i = 0; i < 750 && com.tuya.smart.android.base.utils.PreferencesUtil.getString("All_adv_show_time_note", "").isEmpty(); i++) {
            Thread.sleep(20);
        }
        cache.clear();
        assertEquals("banner-1", cache.getNote("banner-1").getId());
    }

    @Test
    public void batteryChangesReachThePresenterAndScreenStaysOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BatteryReceiverPresenter presenter = new BatteryReceiverPresenter(activity);
        presenter.startBatteryReceiver("receiver_battery");
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40)
                .putExtra(BatteryManager.EXTRA_SCALE, 200)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(20, presenter.getBatteryEvent().getCount());
        assertTrue(presenter.getBatteryEvent().isEnabled());

        presenter.setKeepScreenOn(true);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        presenter.onDestroy();
        assertFalse((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }
}
