package com.tuya.smart.scene.ui.widget.guidewindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.IdRes9;

/** The scene list's first-use guide: one page a tip, the button steps through them and closes on the last. */
@RunWith(RobolectricTestRunner.class)
public class GuideLayerDialogTest {
    @Test
    public void theButtonStepsThroughTheTipsAndClosesOnTheLast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] dismissed = {false};
        GuideLayerDialog dialog = new GuideLayerDialog.GuideLayerDialogBuilder(activity)
                .setItems(new GuideLayerDialog.GuideItem[] {
                        new GuideLayerDialog.GuideItem("Tap a card to run the scene", ""),
                        new GuideLayerDialog.GuideItem("Switch automations on or off", "")})
                .setOnDismissListener(d -> dismissed[0] = true)
                .build();
        dialog.show();
        View button = dialog.findViewById(IdRes9.iv_action_button);

        button.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, dialog.contentPager.getCurrentItem());
        assertFalse(dismissed[0]);

        button.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dismissed[0]);
    }
}
