package com.tuya.smart.uispecs.component.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.IdRes4;
import unnamed.R;

/** The rate-us prompt: stars picked and submitted; the follow-up turns into an app store prompt. */
@RunWith(RobolectricTestRunner.class)
public class RateUsDialogTest {

    private static class Recorder implements RateUsDialog.ConfirmAndCancelListener, RateCommentDialog.ConfirmAndCancelListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onCancelClick() {
            calls.add("cancel");
        }

        @Override
        public void onConfirmClick() {
            calls.add("confirm");
        }

        @Override
        public void onRatingSubmit(float rate) {
            calls.add("rate " + rate);
        }
    }

    @Test
    public void starsArePickedAndSubmitted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RateUsDialog dialog = new RateUsDialog(activity, 0.6f, true, R.drawable.uispecs_toast_right);
        Recorder recorder = new Recorder();
        dialog.setListener(recorder);
        dialog.show();
        RatingBar stars = dialog.findViewById(IdRes4.rb_rate_dialog);
        View confirm = dialog.findViewById(IdRes4.tv_rate_dialog_confirm);
        assertEquals(3f, stars.getRating(), 0f);

        stars.setRating(0);
        assertFalse(confirm.isClickable());
        stars.setRating(4);
        assertTrue(confirm.isClickable());
        confirm.performClick();
        assertEquals("[rate 0.8]", recorder.calls.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void followUpOfTypeOneAsksForTheAppStore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RateCommentDialog dialog = new RateCommentDialog(activity, 1f, true, R.drawable.uispecs_toast_right, 1);
        Recorder recorder = new Recorder();
        dialog.setListener(recorder);
        dialog.show();
        TextView comment = dialog.findViewById(IdRes4.tv_rate_dialog_comment);
        assertEquals(activity.getString(R.string.wiser_rate_appstore), comment.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(IdRes4.rb_rate_dialog).getVisibility());
        comment.performClick();
        assertEquals("[cancel]", recorder.calls.toString());
    }
}
