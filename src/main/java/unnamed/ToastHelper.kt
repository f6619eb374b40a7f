/*
 * Both methods show a toast through ToastUtil2 only for a non-null message and drop null silently;
 * the two behave the same.
 */
package unnamed

import android.content.Context

object ToastHelper {
    fun showToast(context: Context, msg: String?) {
        msg?.let {
            ToastUtil2.showToast(context, it)
        }
    }
    fun showToastMessage(context: Context, msg: String?) {
        msg?.let {
            ToastUtil2.showToast(context, it)
        }
    }
}
