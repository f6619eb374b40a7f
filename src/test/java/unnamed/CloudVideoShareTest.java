package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.msgvideo.ITYCloudVideo;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import standin.cloud.Cloud;

/** Sharing a cloud alarm video: it is downloaded into the share folder, then offered to other apps. */
@RunWith(RobolectricTestRunner.class)
public class CloudVideoShareTest {

    @Test
    public void downloadsTheVideoThenOffersItToShare() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam");
        camera.setIsOnline(true);
        Cloud.addDevice(Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId(), camera);
        File video = File.createTempFile("alarm", ".mp4");
        Files.write(video.toPath(), "frames".getBytes());
        ITYCloudVideo player = TuyaIPCSdk.getMessage().createVideoMessagePlayer();
        player.createCloudDevice(video.getParent(), "cam", new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
            }
        });
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStack.pushActivity(screen);

        CloudVideoShare.INSTANCE.shareVideo(screen, Map.of("type", "3", "mediaUrl", video.toURI() + "@key"), player);
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("frames", new String(Files.readAllBytes(new File(shared.getPath()).toPath())));
    }
}
