package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tuya.smart.homepage.api.VisibilityListener;
import com.tuya.smart.homepage.trigger.api.listener.ITabChangedListener;

/**
 * The energy entrance's follower of the home tab and page visibility, which shows its guide. It also
 * follows the life of the home fragment it was made for, once {@link #follow} hooks it to that fragment.
 */
public abstract class GuideController implements ITabChangedListener, VisibilityListener {

    /** Hands the fragment's created, view-created, resumed, paused and detached steps to the controller. */
    public static void follow(final Fragment fragment, final GuideController controller) {
        final FragmentManager manager = fragment.getParentFragmentManager();
        final Activity activity = fragment.requireActivity();
        manager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
                if (f == fragment) {
                    controller.onCreated(activity, f);
                }
            }

            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                if (f == fragment) {
                    controller.onViewCreated(activity, f);
                }
            }

            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f == fragment) {
                    controller.onResume(activity);
                }
            }

            @Override
            public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f == fragment) {
                    controller.onPause(activity);
                }
            }

            @Override
            public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f == fragment) {
                    manager.unregisterFragmentLifecycleCallbacks(this);
                    controller.onDetached(activity, f);
                }
            }
        }, false);
    }

    public void onCreated(Activity activity, Fragment fragment) {
    }

    public void onViewCreated(Activity activity, Fragment fragment) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDetached(Activity activity, Fragment fragment) {
    }

    @Override
    public void onTabSelected(Activity activity) {
    }

    @Override
    public void onTabUnselected(Activity activity) {
    }

    @Override
    public void onVisibilityChanged(int visibility) {
    }
}
