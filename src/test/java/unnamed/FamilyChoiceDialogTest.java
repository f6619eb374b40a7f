package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A family choice dialog: rows tapped in the content are what the footer's confirm hands on. */
@RunWith(RobolectricTestRunner.class)
public class FamilyChoiceDialogTest {

    private Object confirmed;

    private boolean closeOnConfirm;

    @Test
    public void confirmHandsOnTheCheckedItemsAndClosesOnlyWhenAccepted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FamilyDialogContentView content = new FamilyDialogContentView(activity, new String[] {"Kitchen", "Hall", "Garage"}, new boolean[] {true, false, false}, -1);
        FamilyFooterConfirmDialog footer = new FamilyFooterConfirmDialog(activity, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object result) {
                confirmed = result;
                return closeOnConfirm;
            }

            @Override
            public boolean onCancel(Object result) {
                return true;
            }
        }, "OK");
        DpBottomSheetDialog dialog = new DpBottomSheetDialog(activity, 0);
        activity.setContentView(content.createView(dialog));
        footer.createView(dialog);
        footer.bindContent(content);
        dialog.show();

        RecyclerView list = content.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, 800);
        list.getChildAt(2).performClick();
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        View confirm = footer.rootView.findViewById(IdRes5.tv);
        confirm.performClick();
        assertArrayEquals(new boolean[] {false, false, true}, (boolean[]) confirmed);
        assertTrue(dialog.isShowing());

        closeOnConfirm = true;
        confirm.performClick();
        assertFalse(dialog.isShowing());
    }
}
