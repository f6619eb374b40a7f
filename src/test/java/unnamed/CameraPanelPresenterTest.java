package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.Cloud;

/** The toco camera panel: its presenter names the camera that the opening intent points at. */
@RunWith(RobolectricTestRunner.class)
public class CameraPanelPresenterTest {

    @Test
    public void namesTheCameraOfTheIntent() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Home", 0, 0, "", List.of("Hall"));
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        camera.setName("Porch camera");
        Cloud.addDevice(home.getHomeId(), camera);

        CameraPanelPresenter presenter = new CameraPanelPresenter(RuntimeEnvironment.getApplication(),
                new Intent().putExtra("extra_camera_uuid", "cam1"), null);

        assertEquals("Porch camera", presenter.getDeviceName());
        presenter.onDestroy();
    }
}
