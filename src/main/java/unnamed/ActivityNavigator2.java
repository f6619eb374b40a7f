package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * ActivityTransition2 under the names the modules call: starts and finishes screens with one of
 * its transition codes.
 */
public class ActivityNavigator2 extends ActivityTransition2 {

    public static void startActivity(Context context, Intent intent, int transition, boolean finishCurrent) {
        if (context instanceof Activity) {
            startActivityWithTransition((Activity) context, intent, transition, finishCurrent);
        } else if (context != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void startActivity(Activity activity, Class<? extends Activity> cls, int transition, boolean finishCurrent) {
        startActivityWithTransition(activity, new Intent(activity, cls), transition, finishCurrent);
    }

    public static void startActivity(Context context, Intent intent, int requestCode, int transition, boolean finishCurrent) {
        startActivityForResult(context, intent, requestCode, transition, finishCurrent);
    }

    public static void start(Context context, Intent intent, int transition, boolean finishCurrent) {
        startActivity(context, intent, transition, finishCurrent);
    }

    public static void navigate(Context context, Intent intent, int transition, boolean finishCurrent) {
        startActivity(context, intent, transition, finishCurrent);
    }

    public static void startActivityForResult(Context context, Intent intent, int requestCode, int transition, boolean finishCurrent) {
        if (context instanceof Activity) {
            startActivityForResultWithTransition((Activity) context, intent, requestCode, transition, finishCurrent);
        } else {
            startActivity(context, intent, transition, finishCurrent);
        }
    }

    /** For a result, with the forward transition (0). */
    public static void startActivityForResult(Context context, Intent intent, int requestCode, boolean finishCurrent) {
        startActivityForResult(context, intent, requestCode, 0, finishCurrent);
    }

    public static void startForResult(Context context, Intent intent, int requestCode, boolean finishCurrent) {
        startActivityForResult(context, intent, requestCode, 0, finishCurrent);
    }

    public static void startForResult(Context context, Intent intent, int requestCode, int transition, boolean finishCurrent) {
        startActivityForResult(context, intent, requestCode, transition, finishCurrent);
    }

    public static void navigateForResult(Context context, Intent intent, int requestCode, int transition, boolean finishCurrent) {
        startActivityForResult(context, intent, requestCode, transition, finishCurrent);
    }

    public static void navigate(Context context, Intent intent, int requestCode, int transition, boolean finishCurrent) {
        startActivityForResult(context, intent, requestCode, transition, finishCurrent);
    }

    /** Plays the transition for a start or finish that just happened. */
    public static void navigate(Activity activity, int transition) {
        applyTransition(activity, transition);
    }

    public static void finishActivity(Activity activity) {
        finishWithDefaultTransition(activity);
    }

    public static void back(Activity activity) {
        finishWithDefaultTransition(activity);
    }

    public static void goBack(Activity activity, int transition) {
        finishWithTransition(activity, transition);
    }

    public static void finishTransition(Activity activity, int transition) {
        finishWithTransition(activity, transition);
    }

    public static void finishWithResult(Activity activity, int transition) {
        finishWithTransition(activity, transition);
    }

    /** Finishes this screen and every screen below it in the task. */
    public static void finishAll(Activity activity) {
        activity.finishAffinity();
        applyTransition(activity, 1);
    }
}
