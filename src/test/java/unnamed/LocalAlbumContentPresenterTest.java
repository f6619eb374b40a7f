package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.drawee.view.DraweeView;
import com.tuya.smart.ipc.localphotovideo.bean.LocalAlbumBean;
import com.tuya.smart.ipc.localphotovideo.bean.MediaContentBean;
import com.tuya.smart.ipc.localphotovideo.view.ILocalAlbumContentView;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.camera.Cameras;
import standin.cloud.Cloud;

/** The album viewer fetches a picture from the camera to show it whole, and deletes it there. */
@RunWith(RobolectricTestRunner.class)
public class LocalAlbumContentPresenterTest {
    @After
    public void tearDown() {
        Cameras.reset();
        Cloud.reset();
    }

    /** The screen, as the presenter tells it what happened. */
    private static class Screen implements ILocalAlbumContentView {
        final List<String> said = new ArrayList<>();

        @Override public void t9(int percent) { said.add("progress " + percent); }
        @Override public void dismissProgress() { said.add("downloaded"); }
        @Override public void ha(ViewState state) { said.add("state " + state); }
        @Override public void U5() { said.add("start"); }
        @Override public void f3() { said.add("shown"); }
        @Override public void u0() { said.add("delete failed"); }
        @Override public void Zb(MediaContentBean media) { said.add("deleted " + ((LocalAlbumBean) media).getFilename()); }
        @Override public void v1() { said.add("changed"); }
        @Override public void z1() { said.add("not connected"); }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
    }

    private static void idleUntil(Screen screen, String word) throws InterruptedException {
        for (int i = 0; i < 200 && !screen.said.contains(word); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void fetchesThePictureFromTheCameraAndDeletesIt() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        camera.setIsOnline(true);
        Cloud.addDevice(homeId, camera);
        Cameras.addAlbumFile("cam1", "ipc_album", "a.jpg", 1_700_000_000L, 0);
        LocalAlbumBean picture = new LocalAlbumBean();
        picture.setFilename("a.jpg");
        picture.setThumbnailName("a_thumb.jpg");

        Screen screen = new Screen();
        LocalAlbumContentPresenter presenter = new LocalAlbumContentPresenter(RuntimeEnvironment.getApplication(), screen, "cam1", "ipc_album");
        presenter.loadOriginalImage(new DraweeView<>(RuntimeEnvironment.getApplication()), picture);
        idleUntil(screen, "downloaded");
        assertTrue(screen.said.contains("start"));
        assertTrue(screen.said.contains("downloaded"));
        File original = new File(DeviceIdUtil.getMediaDir("cam1") + "a.jpg");
        assertTrue(original.length() > 0);

        presenter.G(picture);
        idleUntil(screen, "deleted a.jpg");
        assertTrue(screen.said.contains("deleted a.jpg"));
        assertEquals(0, Cameras.album("cam1", "ipc_album").size());
        assertFalse(original.exists());
    }
}
