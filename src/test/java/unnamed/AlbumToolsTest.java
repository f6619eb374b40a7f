package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.tuya.smart.album.bean.MediaBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlbumToolsTest {

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 1500 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ref.get();
    }

    @Test
    public void loadsPhotosOfAFolderNewestFirstAndDeletesThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "album");
        dir.mkdirs();
        File older = new File(dir, "older.jpg");
        File newer = new File(dir, "newer.png");
        File other = new File(dir, "notes.txt");
        for (File f : new File[]{older, newer, other}) {
            f.createNewFile();
        }
        older.setLastModified(1_600_000_000_000L);
        newer.setLastModified(1_700_000_000_000L);

        AlbumTools tools = new AlbumTools(app);
        AtomicReference<List<MediaBean>> loaded = new AtomicReference<>();
        tools.loadMediaList(app, null, new String[]{dir.getPath()}, list -> {
            loaded.set(list);
            return kotlin.Unit.INSTANCE;
        });
        List<MediaBean> media = await(loaded);
        List<String> names = new ArrayList<>();
        for (MediaBean bean : media) {
            names.add(bean.getName());
        }
        assertEquals(List.of("newer.png", "older.jpg"), names);

        AtomicReference<List<? extends Uri>> deleted = new AtomicReference<>();
        tools.removeMediaAsync(app, List.of(Uri.fromFile(older)), uris -> {
            deleted.set(uris);
            return kotlin.Unit.INSTANCE;
        });
        assertEquals(List.of(Uri.fromFile(older)), await(deleted));
        assertFalse(older.exists());
    }
}
