/*
 * Wraps framework ActivityOptions for shared-element scene transitions. create copies each
 * SimplePair into an android.util.Pair, builds the options through TransitionApi, and wraps them
 * in ActivityOptionsImpl, whose toBundle returns the framework bundle. The base toBundle throws,
 * so only instances that override it (such as the one from create) can produce a bundle.
 * TransitionApi holds thin static wrappers over the ActivityOptions factory methods.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class SceneTransitionOptions {

    @RequiresApi
    public static class ActivityOptionsImpl extends SceneTransitionOptions {
        public final ActivityOptions options;
        public ActivityOptionsImpl(ActivityOptions options) {
            this.options = options;
        }

        @Nullable
        @Override
        public Bundle toBundle() {
            return options.toBundle();
        }
    }

    @NonNull
    public static SceneTransitionOptions create(@NonNull Activity activity,
                                                @Nullable SimplePair<View, String>... sharedElements) {
        // A null varargs array stays null and is passed on as is.
        Pair<View, String>[] sharedElementsComp = null;
        if (sharedElements != null) {
            sharedElementsComp = new Pair[sharedElements.length];
            for (int i = 0; i < sharedElements.length; i++) {
                // Pairs are copied one by one, field by field, keeping their order.
                sharedElementsComp[i] = Pair.create(sharedElements[i].first, sharedElements[i].second);
            }
        }
        return new ActivityOptionsImpl(TransitionApi.makeMultiElementTransition(activity, sharedElementsComp));
    }

    @Nullable
    public Bundle toBundle() {
        // throw null raises a NullPointerException. Subclasses must override this method.
        throw null;
    }

    @RequiresApi
    public static class TransitionApi {

        @DoNotInline
        @NonNull
        public static ActivityOptions makeSceneTransition(@NonNull Activity activity,
                                                          @NonNull View view, @NonNull String transitionName) {
            return ActivityOptions.makeSceneTransitionAnimation(activity, view, transitionName);
        }

        @DoNotInline
        @SafeVarargs
        @SuppressWarnings("varargs")
        @NonNull
        public static ActivityOptions makeMultiElementTransition(@NonNull Activity activity,
                                                                 @Nullable Pair<View, String>... sharedElements) {
            return ActivityOptions.makeSceneTransitionAnimation(activity, sharedElements);
        }

        @DoNotInline
        @NonNull
        public static ActivityOptions makeTaskLaunchBehind() {
            // Makes options for a task launched behind the current one, with no shared elements.
            return ActivityOptions.makeTaskLaunchBehind();
        }
    }
}
