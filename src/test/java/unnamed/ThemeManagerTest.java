package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choosing the dark theme is kept and turns the app to night, and stays so when the system turns light. */
@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {

    @After
    public void tearDown() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    @Test
    public void darkModeIsKeptAndHeldAgainstALightSystemChange() {
        Application app = RuntimeEnvironment.getApplication();
        ThemeManager.INSTANCE.setThemeMode(1);

        assertEquals(1, ThemeManager.INSTANCE.getSavedThemeMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                app.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

        Configuration light = new Configuration(app.getResources().getConfiguration());
        light.uiMode = Configuration.UI_MODE_TYPE_NORMAL | Configuration.UI_MODE_NIGHT_NO;
        assertFalse(ThemeManager.INSTANCE.applyUiModeChange(light));
        assertEquals(Configuration.UI_MODE_NIGHT_YES, light.uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }
}
