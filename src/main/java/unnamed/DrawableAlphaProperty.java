/*
 * An Android Property adapter that reads and writes a Drawable's alpha as an Integer, so
 * property-based animators can fade drawables. DRAWABLE_ALPHA is one shared instance, and get and
 * set go straight to the drawable's own alpha.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Property;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.WeakHashMap;

public class DrawableAlphaProperty extends Property<Drawable, Integer> {

    public static final Property<Drawable, Integer> DRAWABLE_ALPHA = new DrawableAlphaProperty();
    public final WeakHashMap<Drawable, Integer> alphaByDrawable = new WeakHashMap<>();

    public DrawableAlphaProperty() {
        // The name string is the label the Property reports, and Integer.class is the value type
        // animators box values to.
        super(Integer.class, "drawableAlphaCompat");
    }

    @Override
    @Nullable
    public Integer get(@NonNull Drawable drawable) {
        return drawable.getAlpha();
    }

    @Override
    public void set(@NonNull Drawable drawable, @NonNull Integer value) {
        drawable.setAlpha(value);
    }
}
