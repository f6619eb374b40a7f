package unnamed

import android.content.Context
import android.widget.Toast
import com.tuya.smart.widget.toast.api.ITYToast

/** A toast of [ToastBuilderImpl]: the item's title, long when its type is Toast.LENGTH_LONG. */
class ToastImpl(private val context: Context, private val item: PopupItem) : ITYToast {
    override fun show() {
        Toast.makeText(context, item.title ?: "", if (item.type == Toast.LENGTH_LONG) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }
}
