package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaAlbumMigratorTest {

    private static File write(String dir, String name) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        return file;
    }

    @Test
    public void aCameraOldPhotosAndVideosMoveIntoTheMediaStoreOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setIsExternalStorageLegacy(true);
        MediaAlbumMigrator migrator = MediaAlbumMigrator.INSTANCE;
        File photo = write(migrator.getCameraDir("cam1"), "a.JPG");
        File notes = write(migrator.getCameraDir("cam1"), "notes.txt");
        File video = write(migrator.getThumbnailDir("cam1"), "b.mp4");
        assertTrue(migrator.needsAlbumMigration("cam1"));

        // The media store hands out its next rows for the copies to be written to.
        ByteArrayOutputStream photoCopy = new ByteArrayOutputStream();
        ByteArrayOutputStream videoCopy = new ByteArrayOutputStream();
        ShadowContentResolver store = shadowOf(app.getContentResolver());
        store.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), photoCopy);
        store.registerOutputStream(Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/2"), videoCopy);
        AtomicInteger finished = new AtomicInteger();
        migrator.migrateAlbum(app, "cam1", () -> {
            finished.incrementAndGet();
            return kotlin.Unit.INSTANCE;
        });

        assertEquals(1, finished.get());
        assertFalse(photo.exists());
        assertFalse(video.exists());
        assertTrue(notes.exists());
        assertEquals("a.JPG", photoCopy.toString());
        assertEquals("b.mp4", videoCopy.toString());
        List<String> places = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement insert : store.getInsertStatements()) {
            places.add(insert.getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH)
                    + "/" + insert.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        }
        assertEquals(List.of("Pictures/Camera/cam1/a.JPG", "Movies/Camera/Thumbnail/cam1/b.mp4"), places);
        // Nothing left to move: the camera is marked and not asked again.
        assertFalse(migrator.needsAlbumMigration("cam1"));
        assertTrue(migrator.isAlbumMigrated("cam1"));
    }
}
