/*
 * Static helpers for fragment shared-element transitions. They notify a fragment's
 * SharedElementCallback, prune a name map against the views found, look up a key by its value and
 * set the visibility of a list of views. IMPL is created by reflection and is null when that
 * fails.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class TransitionCompat {

    public static final TransitionImpl PLATFORM_IMPL = new PlatformTransitionImpl();
    public static final TransitionImpl IMPL = createTransitionImpl();

    /**
     * On a pop the incoming fragment's callback is used, otherwise the top fragment's. The map is
     * split into parallel name and view lists in index order, and a null map gives empty lists.
     */
    public static void notifySharedElementsCallback(Fragment topFragment, Fragment inFragment, boolean isPop, ArrayMap<String, View> namedViews, boolean isStart) {
        SharedElementCallback sharedElementCallback;
        if (isPop) {
            sharedElementCallback = inFragment.getEnterTransitionCallback();
        } else {
            sharedElementCallback = topFragment.getEnterTransitionCallback();
        }

        if (sharedElementCallback != null) {
            ArrayList<View> views = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            int count = namedViews == null ? 0 : namedViews.size();
            for (int i = 0; i < count; i++) {
                names.add(namedViews.keyAt(i));
                views.add(namedViews.valueAt(i));
            }
            if (isStart) {
                sharedElementCallback.onSharedElementStart(names, views, null);
            } else {
                sharedElementCallback.onSharedElementEnd(names, views, null);
            }
        }
    }

    public static boolean hasTransitionImpl() {
        return PLATFORM_IMPL != null || IMPL != null;
    }

    /**
     * Returns the first key whose value equals the argument, or null if none does. The value must
     * not be null because equals is called on it.
     */
    public static String findKeyByValue(ArrayMap<String, String> map, String value) {
        for (int i = 0, count = map.size(); i < count; i++) {
            if (value.equals(map.valueAt(i))) {
                return map.keyAt(i);
            }
        }
        return null;
    }

    public static void retainSharedNames(@NonNull ArrayMap<String, String> sharedElementNames,
                                         @NonNull ArrayMap<String, View> namedViews) {
        // Iterating from the end means removeAt never shifts an index that has not been visited
        // yet.
        for (int i = sharedElementNames.size() - 1; i >= 0; i--) {
            if (!namedViews.containsKey(sharedElementNames.valueAt(i))) {
                sharedElementNames.removeAt(i);
            }
        }
    }

    /**
     * Any exception thrown while constructing the instance gives null instead.
     */
    public static TransitionImpl createTransitionImpl() {
        try {
            // Use reflection to create the transition implementation
            return (TransitionImpl) androidx.transition.FragmentTransitionSupport.class.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null list is ignored.
     */
    public static void setViewsVisibility(ArrayList<View> views, int visibility) {
        if (views == null) {
            return;
        }
        for (int i = views.size() - 1; i >= 0; i--) {
            View view = views.get(i);
            view.setVisibility(visibility);
        }
    }
}
