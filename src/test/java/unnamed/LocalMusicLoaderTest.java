package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tuya.smart.audiospectrum.api.bean.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalMusicLoaderTest {

    /** The phone's media store, holding two songs. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION});
            c.addRow(new Object[]{7L, "Morning", "/music/morning.mp3", "Band", 185_000});
            c.addRow(new Object[]{8L, "Night", "/music/night.mp3", null, 600_000});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void listsSongsWithMinuteSecondDurationsAndNoNullArtist() {
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        List<Song> songs = LocalMusicLoader.INSTANCE.getSongs(RuntimeEnvironment.getApplication());
        assertEquals(2, songs.size());
        assertEquals("Morning", songs.get(0).title);
        assertEquals("3:05", songs.get(0).duration);
        assertEquals("10:00", songs.get(1).duration);
        assertEquals("", songs.get(1).artist);
    }
}
