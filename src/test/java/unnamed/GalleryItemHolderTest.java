package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.tuya.smart.gallery.bean.GalleryBean;
import com.tuya.smart.gallery.fragment.manager.GalleryPickManager;
import com.tuya.smart.uispecs.component.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A photo cell of the picker: ticking picks it until the maximum is reached, then the tip shows. */
@RunWith(RobolectricTestRunner.class)
public class GalleryItemHolderTest {

    private static GalleryItemHolder cell(Activity activity, GalleryBean bean) {
        FrameLayout item = new FrameLayout(activity);
        int[] ids = {GalleryIds.image_pic, GalleryIds.img_check, GalleryIds.img_mask, GalleryIds.img_top_mask};
        View[] views = {new SimpleDraweeView(activity), new CheckBox(activity), new View(activity), new View(activity)};
        for (int i = 0; i < ids.length; i++) {
            views[i].setId(ids[i]);
            item.addView(views[i]);
        }
        GalleryItemHolder holder = new GalleryItemHolder(item, 4);
        holder.bind(bean);
        return holder;
    }

    @Test
    public void pickingStopsAtTheMaximumWithATip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Fresco.initialize(activity, ImagePipelineConfig.newBuilder(activity)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
        GalleryPickManager.getInstance().setMaxCount(1);
        GalleryItemHolder first = cell(activity, new GalleryBean(1, Uri.parse("content://media/1"), 90));
        GalleryItemHolder second = cell(activity, new GalleryBean(2, Uri.parse("content://media/2"), 0));
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 4, first.photoView.getLayoutParams().width);

        first.checkBox.performClick();
        assertTrue(first.checkBox.isChecked());
        assertEquals(View.VISIBLE, first.maskView.getVisibility());

        second.checkBox.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(second.checkBox.isChecked());
        assertFalse(GalleryPickManager.getInstance().isSelected(2));
        assertEquals("You can pick up to 1 photos", ShadowToast.getTextOfLatestToast());

        first.checkBox.performClick();
        assertFalse(GalleryPickManager.getInstance().isSelected(1));
        second.checkBox.performClick();
        assertTrue(second.checkBox.isChecked());
    }
}
