/*
 * Builds toast builders that come with an icon taken from a ToastStyle. setStyle looks up the
 * style's drawable and hands it to a new ToastBuilderImpl builder, which the caller then sets up
 * further.
 */
package unnamed

import android.content.Context
import androidx.core.content.ContextCompat
import com.tuya.smart.widget.common.toast.api.ITYCommonToastBuilder
import com.tuya.smart.widget.toast.api.ITYToastBuilder

internal class CommonToastBuilder private constructor(
    private val context: Context
) : ITYCommonToastBuilder {

    override fun setStyle(style: ToastStyle): ITYToastBuilder {
        // When getDrawable gives null, the builder is returned with no icon set.
        val drawable = ContextCompat.getDrawable(context, style.drawabelRes)
        return ToastBuilderImpl.createBuilder(context).also {
            drawable?.let {
                iconDrawable -> it.setIcon(iconDrawable)
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(context: Context): ITYCommonToastBuilder {
            // Only the application context is kept, so the builder does not hold on to an Activity
            // that the caller passed in.
            return CommonToastBuilder(context.applicationContext)
        }
    }
}
