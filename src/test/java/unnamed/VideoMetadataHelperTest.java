package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** A video picked for upload gets its length, size and a thumbnail from its first frame. */
@RunWith(RobolectricTestRunner.class)
public class VideoMetadataHelperTest {
    @Test
    public void missingLengthSizeAndThumbnailAreFilledFromTheVideo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File video = new File(context.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[1234]);
        }
        DataSource source = DataSource.toDataSource(video.getAbsolutePath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "12345");
        ShadowMediaMetadataRetriever.addFrame(source, 0, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(video.getAbsolutePath());
        VideoBean bean = new VideoBean();
        bean.setVideoUri(Uri.fromFile(video).toString());

        VideoMetadataHelper.fillVideoMetadata(context, retriever, bean);

        assertEquals(12, bean.getDuration());
        assertEquals(1234, bean.getSize());
        assertTrue(new File(Uri.parse(bean.getVideoThumb().getImageUri()).getPath()).isFile());
    }
}
