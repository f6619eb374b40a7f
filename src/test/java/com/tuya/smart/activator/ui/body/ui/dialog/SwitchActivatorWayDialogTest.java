package com.tuya.smart.activator.ui.body.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.tuya.smart.activator.ui.body.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConnectType;

/** The bottom sheet that switches between EZ and AP pairing: titles given or kept, the pick reported. */
@RunWith(RobolectricTestRunner.class)
public class SwitchActivatorWayDialogTest {

    @Test
    public void theUserPicksApModeAndAClosedSheetReportsNothing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<ConnectType> picked = new ArrayList<>();
        SwitchActivatorWayDialog sheet = new SwitchActivatorWayDialog.Builder(host)
                .withApTitle("Device hotspot").withEzTitle(" ")
                .withSelectClickListener((dialog, mode) -> {
                    picked.add(mode);
                    dialog.dismiss();
                }).build();
        sheet.show();
        assertEquals("Device hotspot", ((TextView) sheet.findViewById(R.id.tv_ap_title)).getText().toString());
        assertEquals(host.getString(R.string.ty_activator_ez_mode), ((TextView) sheet.findViewById(R.id.tv_ez_title)).getText().toString());
        sheet.findViewById(R.id.view_ap_content).performClick();
        assertEquals(ConnectType.AP, picked.get(0));
        assertFalse(sheet.isShowing());

        SwitchActivatorWayDialog again = new SwitchActivatorWayDialog.Builder(host).withSelectClickListener((dialog, mode) -> picked.add(mode)).build();
        again.show();
        again.findViewById(R.id.img_close).performClick();
        assertFalse(again.isShowing());
        assertEquals(1, picked.size());
        assertTrue(sheet.getWindow().getAttributes().dimAmount > 0.3f);
    }
}
