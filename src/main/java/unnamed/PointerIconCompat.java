package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.PointerIcon;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

/**
 * Wraps an Android PointerIcon so callers can ask for system pointer icons on any API level.
 * create returns the framework icon for the given style on API 24 and later; on older versions it
 * wraps null, so pointerIcon and getPointerIcon may be null. Api24Impl holds the calls that need
 * API 24 classes, and create reaches them only after the version check.
 */
public final class PointerIconCompat {

    public final PointerIcon pointerIcon;

    public PointerIconCompat(PointerIcon pointerIcon) {
        this.pointerIcon = pointerIcon;
    }
    @NonNull
    public static PointerIconCompat create(@NonNull Context context, int style) {
        // PointerIcon exists only from API 24 (N), so below that level the wrapper holds null
        // instead of an icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return new PointerIconCompat(Api24Impl.getSystemIcon(context, style));
        }
        return new PointerIconCompat(null);
    }
    @RequiresApi(Build.VERSION_CODES.N)
    public static class Api24Impl {
        @DoNotInline
        public static PointerIcon getSystemIcon(Context context, int style) {
            return PointerIcon.getSystemIcon(context, style);
        }
        @DoNotInline
        public static PointerIcon loadIcon(Resources resources, int resourceId) {
            return PointerIcon.load(resources, resourceId);
        }
        @DoNotInline
        public static PointerIcon createCustom(Bitmap bitmap, float hotspotX, float hotspotY) {
            return PointerIcon.create(bitmap, hotspotX, hotspotY);
        }
    }
    /**
     * The return type is Object, so this signature does not refer to PointerIcon directly.
     */
    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public Object getPointerIcon() {
        return pointerIcon;
    }

}
