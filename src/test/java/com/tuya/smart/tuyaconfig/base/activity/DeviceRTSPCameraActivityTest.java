package com.tuya.smart.tuyaconfig.base.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.tuyaconfig.base.model.RtspCameraBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.cloud.Cloud;
import unnamed.JsonMapper;
import unnamed.KeyValueStore;
import unnamed.ServiceManager;
import unnamed.TypeToken;

/** Adding a stream camera by its link: a bad link is refused, a good one joins the current home's stored cameras. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRTSPCameraActivityTest {
    @After
    public void noCameras() {
        KeyValueStore.putString("rtspCameras", "");
        Cloud.reset();
    }

    @Test
    public void aStreamLinkIsKeptForTheCurrentHomeAndAnOtherLinkIsRefused() {
        AbsFamilyService family = ServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        family.O1(77L, "Home");
        DeviceRTSPCameraActivity page = Robolectric.buildActivity(DeviceRTSPCameraActivity.class).setup().get();
        EditText link = page.findViewById(R.id.et_rtsp_link);

        link.setText("ftp://cam.local/stream");
        page.findViewById(R.id.status_light_option).performClick();
        assertEquals(page.getString(R.string.config_sewiser_link_illegal), ShadowToast.getTextOfLatestToast());

        link.setText("rtsp://cam.local/stream");
        page.findViewById(R.id.status_light_option).performClick();
        List<RtspCameraBean> cameras = new JsonMapper().fromJson(KeyValueStore.getString("rtspCameras"),
                new TypeToken<List<RtspCameraBean>>() { }.getType());
        assertEquals(1, cameras.size());
        assertEquals("rtsp://cam.local/stream", cameras.get(0).rtspUrl);
        assertEquals(77L, cameras.get(0).homeId);
    }
}
