package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import androidx.loader.content.CursorLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MediaLoaderCallbacksTest {

    private static CursorLoader loader(String bucket, ArrayList<String> mimes, boolean images, boolean videos) {
        return (CursorLoader) new MediaLoaderCallbacks(RuntimeEnvironment.getApplication(), bucket, mimes,
                cursor -> { }, 15, images, videos).onCreateLoader(0, null);
    }

    private static int placeholders(String selection) {
        return selection.length() - selection.replace("?", "").length();
    }

    @Test
    public void videosOfOneBucketWithMimeFilter() {
        CursorLoader l = loader("42", new ArrayList<>(Arrays.asList("video/mp4", "video/3gpp")), false, true);
        assertEquals("media_type=? AND mime_type=? AND duration<? AND _size>0 AND bucket_id=? AND mime_type IN (?,?)",
                l.getSelection());
        assertArrayEquals(new String[]{"3", "video/mp4", "15000", "42", "video/mp4", "video/3gpp"}, l.getSelectionArgs());
    }

    @Test
    public void argumentsMatchPlaceholdersInEveryMode() {
        for (String bucket : new String[]{"-1", "", "7"}) {
            for (boolean[] mode : new boolean[][]{{true, false}, {false, true}, {true, true}}) {
                CursorLoader l = loader(bucket, new ArrayList<>(Arrays.asList("image/png")), mode[0], mode[1]);
                assertEquals(placeholders(l.getSelection()), l.getSelectionArgs().length);
            }
        }
    }
}
