package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatDelegate;

import com.tuya.smart.android.common.utils.SafeHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsModelsTest {

    @Test
    public void darkModeSwitchesTheAppNightMode() {
        DarkColorModeModel model = new DarkColorModeModel(RuntimeEnvironment.getApplication(), new SafeHandler());
        model.B4();
        assertEquals(1, model.H2());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        model.x9();
        assertEquals(2, model.H2());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        model.w5();
        assertEquals(3, model.H2());
        assertEquals(2, model.u7());
    }

    @Test
    public void instructionDialogClosesOnFinish() {
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        InstructionDialog dialog = new InstructionDialog(activity);
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.findViewById(IdRes7.tv_finish).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void guideShownStateIsRememberedPerKey() {
        GuideShownProviderAndSaver guide = GuideShownProviderAndSaver.Companion.findByViewId(com.tuya.smart.home.api.R.id.iv_menu_security);
        assertSame(GuideShownProviderAndSaver.SecurityGuideShownProviderAndSaver, guide);
        assertFalse(guide.provide("security_guide"));
        guide.save("security_guide", true);
        assertTrue(guide.provide("security_guide"));
    }
}
