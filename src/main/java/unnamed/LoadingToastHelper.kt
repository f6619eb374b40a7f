package unnamed

import android.content.Context
import com.tuya.smart.widget.loading.api.ITYLoadingToastController

/** Loading indicators of the timer screens, shown through the app's loading dialog. */
object LoadingToastHelper {
    @JvmStatic
    @JvmOverloads
    fun createLoadingController(message: String? = null): ITYLoadingToastController = object : ITYLoadingToastController {
        override fun show(context: Context) {
            if (message == null) LoadingDialogUtils.showLoading(context) else LoadingDialogUtils.showWithMessage(context, message)
        }

        override fun dismiss() {
            LoadingDialogUtils.hideLoading()
        }
    }
}
