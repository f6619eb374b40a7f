package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/** Pulses the skeleton of a page while it loads: start begins the pulse, stop ends it. */
public class LoadingAnimation {
    private final View view;

    public LoadingAnimation(View view) {
        this.view = view;
    }

    public void start() {
        if (view == null) {
            return;
        }
        AlphaAnimation pulse = new AlphaAnimation(1f, 0.4f);
        pulse.setDuration(800);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        view.startAnimation(pulse);
    }

    public void stop() {
        if (view != null) {
            view.clearAnimation();
        }
    }
}
