package unnamed

import android.content.Context
import com.tuya.smart.widget.loading.api.ITYLoadingToastController

/** Loading indicators of the timer screens, shown through the app's loading dialog. */
object LoadingToastHelper {
    @JvmStatic
    fun createLoadingController(): ITYLoadingToastController = object : ITYLoadingToastController {
        override fun show(context: Context) {
            LoadingDialogUtils.showLoading(context)
        }

        override fun dismiss() {
            LoadingDialogUtils.hideLoading()
        }
    }
}
