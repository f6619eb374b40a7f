package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeChooseImageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The family icon picker: a tapped icon becomes the dialog's result and carries the cover. */
@RunWith(RobolectricTestRunner.class)
public class IconChooseDialogTest {

    private static void layout(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 600, 400);
    }

    @Test
    public void tappingAnIconMakesItTheResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Fresco.initialize(activity, ImagePipelineConfig.newBuilder(activity)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
        ContentTypeChooseImageBean icons = new ContentTypeChooseImageBean(new String[] {"res:///1", "res:///2", "res:///3"}, "res:///1", true);
        IconChooseDialog dialog = new IconChooseDialog(activity, icons);
        activity.setContentView(dialog.createView(null));
        RecyclerView grid = dialog.recyclerView;
        layout(grid);
        assertEquals(3, grid.getChildCount());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.view_cover).getVisibility());

        grid.getChildAt(2).performClick();
        layout(grid);
        ShadowLooper.idleMainLooper();

        assertEquals("res:///3", dialog.getResult());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.view_cover).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.view_cover).getVisibility());
    }
}
