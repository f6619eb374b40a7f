package unnamed

import android.graphics.drawable.Drawable

/**
 * Base for builders that carry a drawable; setters return the concrete builder type.
 */
abstract class DrawableBuilder<T : DrawableBuilder<T>> {
    protected var drawable: Drawable? = null

    fun setDrawable(drawable: Drawable): T {
        this.drawable = drawable
        // This unchecked cast holds when each subclass names itself as T, as in class X :
        // DrawableBuilder<X>.
        return this as T
    }

    abstract fun build(): Drawable

    fun drawable(): Drawable? {
        return drawable
    }
}
