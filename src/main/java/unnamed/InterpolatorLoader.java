/*
 * Loads an interpolator from an animation resource through AnimationUtils, so an unknown resource
 * id surfaces as Resources.NotFoundException. Marked as restricted to the library group, so it is
 * meant for internal use.
 */
package unnamed;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;

import android.content.Context;
import android.content.res.Resources;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.annotation.AnimRes;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(LIBRARY_GROUP)
public class InterpolatorLoader {

    public static Interpolator loadInterpolator(@NonNull Context context, @AnimRes int resourceId)
      throws Resources.NotFoundException {
        return AnimationUtils.loadInterpolator(context, resourceId);
    }

}
