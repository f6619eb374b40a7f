package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.album.bean.IMediaBean;
import com.tuya.smart.album.bean.MediaTimeBean;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.ipc.localphotovideo.bean.LocalAlbumBean;
import com.tuya.smart.ipc.localphotovideo.bean.ThumbnailStatus;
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

/** The camera's own album: its index by day, thumbnails fetched over P2P, and removal. */
@RunWith(RobolectricTestRunner.class)
public class LocalAlbumModelTest {
    @After
    public void tearDown() {
        Cameras.reset();
        Cloud.reset();
    }

    private static String name(IMediaBean bean) {
        return bean instanceof MediaTimeBean ? "day" : ((LocalAlbumBean) bean).getFilename();
    }

    @Test
    public void listsTheAlbumByDayFetchesThumbnailsAndDeletes() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        camera.setIsOnline(true);
        Cloud.addDevice(homeId, camera);
        long day = 1_700_000_000L;
        Cameras.addAlbumFile("cam1", "ipc_album", "a.jpg", day, 0);
        Cameras.addAlbumFile("cam1", "ipc_album", "b.mp4", day + 60, 1);
        Cameras.addAlbumFile("cam1", "ipc_album", "c.jpg", day + 3 * 86400, 0);

        List<Integer> said = new ArrayList<>();
        SafeHandler handler = new SafeHandler(Looper.getMainLooper(), msg -> said.add(msg.what));
        LocalAlbumModel model = new LocalAlbumModel(RuntimeEnvironment.getApplication(), handler, "cam1", "ipc_album");
        model.loadAlbumIndex();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (IMediaBean bean : model.getMediaItems()) rows.add(name(bean));
        assertEquals(List.of("day", "a.jpg", "b.mp4", "day", "c.jpg"), rows);
        assertTrue(said.contains(115));

        model.downloadThumbnails(0, 4);
        LocalAlbumBean video = (LocalAlbumBean) model.getMediaItems().get(2);
        assertEquals(ThumbnailStatus.SUCCESS, video.getStatus());
        assertTrue(new File(DeviceIdUtil.getThumbnailDir("cam1") + video.getThumbnailName()).length() > 0);

        // The last picture goes, and with it its day.
        model.deleteFiles(List.of("c.jpg"));
        shadowOf(Looper.getMainLooper()).idle();
        rows.clear();
        for (IMediaBean bean : model.getMediaItems()) rows.add(name(bean));
        assertEquals(List.of("day", "a.jpg", "b.mp4"), rows);
        assertEquals(2, Cameras.album("cam1", "ipc_album").size());
        assertTrue(said.contains(117));
    }
}
