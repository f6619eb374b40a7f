package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.tuya.smart.android.base.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicAppHelperTest {

    @Test
    public void remembersTheLastNonEmptyMusicApp() {
        MusicAppHelper.INSTANCE.saveLastMusicApp("com.example.player");
        MusicAppHelper.INSTANCE.saveLastMusicApp("");
        assertEquals("com.example.player", PreferencesUtil.getString("music_last_app_name"));
    }

    @Test
    public void trackBundleNeedsArtistAlbumAndATrackName() {
        Bundle b = new Bundle();
        b.putString("artist", "");
        b.putString("album", "");
        b.putString("track", "Song");
        assertTrue(MusicAppHelper.INSTANCE.isMusicTrackBundle(b));
        b.putString("track", "");
        assertFalse(MusicAppHelper.INSTANCE.isMusicTrackBundle(b));
        b.putString("track", "Song");
        b.remove("album");
        assertFalse(MusicAppHelper.INSTANCE.isMusicTrackBundle(b));
    }
}
