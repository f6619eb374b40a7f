package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.tuya.smart.scene.ui.widget.iconstyledialog.bean.SceneContentTypeChooseImageBeanScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SceneIconChooserDialogTest {

    @Test
    public void tappingAnIconMakesItTheChosenOneAndMovesTheCover() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Fresco.initialize(activity, ImagePipelineConfig.newBuilder(activity)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
        SceneContentTypeChooseImageBeanScene icons = new SceneContentTypeChooseImageBeanScene();
        icons.setImageUris(new String[] {"res:///1", "res:///2", "res:///3"});
        icons.setCurrentObject("res:///2");

        SceneIconChooserDialog dialog = new SceneIconChooserDialog(activity, icons);
        dialog.show();
        RecyclerView grid = dialog.recyclerView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 600, 400);

        assertEquals(6, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getChildCount());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(IdRes9.view_cover).getVisibility());

        grid.getChildAt(2).performClick();
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 600, 400);
        ShadowLooper.idleMainLooper();

        assertEquals("res:///3", icons.getCurrentObject());
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(IdRes9.view_cover).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(IdRes9.view_cover).getVisibility());
    }
}
