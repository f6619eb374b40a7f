/*
 * Hides, shows and swaps scan views with inflated show and dismiss animators, tying visibility
 * changes to animation ends. A view is set GONE only once its dismiss animation finishes, and in a
 * swap the next view appears and animates in only after that.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.view.View;

public class ScanAnimationUtils {

    public static void switchScanView(Context context, final View fromView, final View toView) {

        // Does nothing when the target is already visible, so repeated calls do not restart the
        // animations.
        if (toView.getVisibility() == View.VISIBLE) {
            return;
        }
        final Animator showAnimator = AnimatorInflater.loadAnimator(context, AnimRes4.anim_scan_show);
        Animator dismissAnimator = AnimatorInflater.loadAnimator(context, AnimRes4.anim_scan_dismiss);
        dismissAnimator.setTarget(fromView);
        dismissAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Hiding the old view and showing the new one here, rather than at start, lets the
                // dismiss animation play out on a view that is still visible.
                fromView.setVisibility(View.GONE);
                toView.setVisibility(View.VISIBLE);
                showAnimator.setTarget(toView);
                showAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        dismissAnimator.start();

    }

    public static void dismissScanView(Context context, final View view) {
        // Skips views that are already GONE; a view still fading out is not yet GONE and can be
        // dismissed again.
        if (view.getVisibility() == View.GONE) {
            return;
        }
        Animator dismissAnimator = AnimatorInflater.loadAnimator(context, AnimRes4.anim_scan_dismiss);
        dismissAnimator.setTarget(view);
        dismissAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        dismissAnimator.start();
    }

    public static void showScanView(Context context, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            // Here the view is made visible before its show animation starts, unlike the swap,
            // which waits for the dismiss to end.
            view.setVisibility(View.VISIBLE);
            Animator showAnimator = AnimatorInflater.loadAnimator(context, AnimRes4.anim_scan_show);
            showAnimator.setTarget(view);
            showAnimator.start();
        }
    }

}
