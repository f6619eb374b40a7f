/*
 * Builds a toast and shows it at once. createBuilder attaches an empty PopupItem, each setter
 * fills one of its fields and returns the same builder for chaining, and build() wraps the item in
 * a ToastImpl and calls show().
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri

import com.tuya.smart.widget.toast.api.ITYToast
import com.tuya.smart.widget.toast.api.ITYToastBuilder

public class ToastBuilderImpl(private val context: Context) : ITYToastBuilder {

    /**
     * Set only by createBuilder; on an instance built through the constructor, every setter and
     * build() throw because this is still uninitialized.
     */
    private lateinit var mBuilder: PopupItem

    /**
     * Every call creates and shows another toast from the same PopupItem, so calling build twice
     * shows two toasts.
     */
    override fun build(): ITYToast {
        return ToastImpl(context,mBuilder).apply {
            show()
        }
    }

    override fun setContent(content: String): ITYToastBuilder {
        mBuilder.title = content
        return this
    }

    /**
     * The duration is stored unchanged in the item's type field.
     */
    override fun setDuration(duration: Int): ITYToastBuilder {
        mBuilder.type = duration
        return this
    }

    override fun setImageUri(uri: Uri): ITYToastBuilder {
        mBuilder.iconUri = uri
        return this
    }

    override fun setIcon(draw: Drawable): ITYToastBuilder {
        mBuilder.icon = draw
        return this
    }

    companion object {
        @JvmStatic
        fun createBuilder(context: Context): ITYToastBuilder {
            // The builder keeps the application context rather than the caller's, so holding a
            // builder does not hold an Activity.
            val builderImpl = ToastBuilderImpl(context.applicationContext);
            builderImpl.mBuilder = PopupItem()
            return builderImpl

        }
    }
}
