/*
 * Wraps Activity start and finish calls so that overridePendingTransition runs right after them,
 * choosing an enter and exit animation pair from an integer code. Every public entry point ends in
 * applyTransition, which has to come after startActivity or finish for Android to apply the
 * override to that switch.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Manages changing the animation for jumping between Activities.
 */
public class ActivityTransition2 {


    /**
     * Finishing by default uses code 1, the slide-in-from-left with slide-out-right pair.
     */
    public static void finishWithDefaultTransition(Activity activity) {
        activity.finish();
        applyTransition(activity, 1);
    }

    public static void finishWithTransition(Activity activity, int transition) {
        activity.finish();
        applyTransition(activity, transition);
    }

    /**
     * Codes 0 to 6 each pick a fixed pair (enter animation first, exit second), -1 keeps the
     * system default, and any other value falls back to magnify-fade-in with fade-out.
     */
    public static void applyTransition(Activity activity, int transition) {
        if (transition == 0) {
            activity.overridePendingTransition(TransitionAnimRes.slide_in_right, TransitionAnimRes.slide_out_left);
        } else if (transition == 1) {
            activity.overridePendingTransition(TransitionAnimRes.slide_in_left, TransitionAnimRes.slide_out_right);
        } else if (transition == 2) {
            activity.overridePendingTransition(TransitionAnimRes.easein, TransitionAnimRes.easeout);
        } else if (transition == 3) {
            activity.overridePendingTransition(TransitionAnimRes.slide_bottom_to_top, TransitionAnimRes.slide_none_medium_time);
        } else if (transition == 4) {
            activity.overridePendingTransition(TransitionAnimRes.slide_none_medium_time, TransitionAnimRes.slide_top_to_bottom);
        } else if (transition == 5) {
            activity.overridePendingTransition(TransitionAnimRes.popup_scale_in, TransitionAnimRes.slide_none);
        } else if (transition == 6) {
            activity.overridePendingTransition(TransitionAnimRes.slide_none, TransitionAnimRes.popup_scale_out);
        } else if (transition == -1) {
            //do nothing
        } else {
            activity.overridePendingTransition(TransitionAnimRes.magnify_fade_in, TransitionAnimRes.fade_out);
        }
    }

    /**
     * Starts the Activity with the given transition.
     */
    public static void startActivityWithTransition(Activity srcActivity, Intent intent, int transition, boolean finishCurrent) {
        // A null source returns at once, so nothing starts, nothing finishes and no transition is
        // applied.
        if (srcActivity == null) {
            return;
        }
        srcActivity.startActivity(intent);
        // Finishing before applyTransition lets one override cover both the new activity entering
        // and this one leaving.
        if (finishCurrent) {
            srcActivity.finish();
        }
        applyTransition(srcActivity, transition);
    }

    public static void startActivityForResultWithTransition(Activity srcActivity, Intent intent, int requestCode, int transition, boolean finishCurrent) {
        if (srcActivity == null) {
            return;
        }
        // The result comes back to srcActivity's onActivityResult with this requestCode, even if
        // finishCurrent also finishes it.
        srcActivity.startActivityForResult(intent, requestCode);
        if (finishCurrent) {
            srcActivity.finish();
        }
        applyTransition(srcActivity, transition);
    }
}
