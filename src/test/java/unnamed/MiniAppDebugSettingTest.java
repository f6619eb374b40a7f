package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.tuya.smart.gzlminiapp.core.debug.GZLDebugSettingActivity;
import com.tuya.smart.gzlminiapp.core.debug.ScrollTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The mini-app debug page keeps the debug server's address, asks for a restart, opens the scroll test. */
@RunWith(RobolectricTestRunner.class)
public class MiniAppDebugSettingTest {

    @Test
    public void saveKeepsTheServerAndAsksForRestart() {
        GZLDebugSettingActivity page = Robolectric.buildActivity(GZLDebugSettingActivity.class).setup().get();
        ((EditText) page.findViewById(ResourceIds3.input_host)).setText("app9");
        ((EditText) page.findViewById(ResourceIds3.input_port)).setText("8080");

        page.clickSave(null);

        assertEquals("app9", DebugScripts.getHost());
        assertEquals("8080", DebugScripts.getPort());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        page.findViewById(ResourceIds3.btn_test_scroll).performClick();
        assertEquals(ScrollTestActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
