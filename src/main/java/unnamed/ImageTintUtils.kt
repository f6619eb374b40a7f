package unnamed

import android.content.res.ColorStateList
import android.widget.ImageView

/** Tints an image view; null shows the image in its own colours. */
object ImageTintUtils {
    fun tint(view: ImageView, tint: ColorStateList?) {
        view.imageTintList = tint
    }
}
