package com.tuya.smart.panel.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.tuya.smart.panel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
public class RTSPSettingActivityTest {
    private RTSPSettingActivity open() {
        KeyValueStore.put("rtspCameras", "[{\"title\":\"Gate\",\"rtspUrl\":\"rtsp://10.0.0.5/live\",\"id\":\"r1\",\"homeId\":7},"
                + "{\"title\":\"Yard\",\"rtspUrl\":\"rtsp://10.0.0.6/live\",\"id\":\"r1\",\"homeId\":8}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RTSPSettingActivity.class)
                .putExtra("id", "r1").putExtra("homeId", 7L);
        return Robolectric.buildActivity(RTSPSettingActivity.class, intent).setup().get();
    }

    @Test
    public void aNewLinkIsSavedForThatCameraOfThatHome() {
        RTSPSettingActivity activity = open();
        EditText link = activity.findViewById(R.id.et_rtsp_link);
        assertEquals("rtsp://10.0.0.5/live", link.getText().toString());

        link.setText("rtsp://10.0.0.9/main");
        activity.findViewById(R.id.status_light_option).performClick();

        String saved = KeyValueStore.getString("rtspCameras");
        assertTrue(saved, saved.contains("\"rtspUrl\":\"rtsp://10.0.0.9/main\",\"id\":\"r1\",\"homeId\":7"));
        // The camera of the same id in another home keeps its link.
        assertTrue(saved, saved.contains("\"rtspUrl\":\"rtsp://10.0.0.6/live\",\"id\":\"r1\",\"homeId\":8"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnchangedLinkIsNotSavedAndThePageStays() {
        RTSPSettingActivity activity = open();
        activity.findViewById(R.id.status_light_option).performClick();
        assertEquals("The link has not changed", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
