/*
 * Shows confirm/cancel dialogs through FamilyDialogUtils.showConfirmAndCancelDialog. The three
 * entry points differ only in which texts and listener they pass. Two private listener classes
 * turn Kotlin lambdas into BooleanConfirmAndCancelListener; both return true from each callback
 * and run the lambda only on confirm.
 */
package unnamed

import android.content.Context
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

/**
 * 提示框帮助类。
 */
object ConfirmDialogHelper2 {

    /**
     * The action is optional, so a tip dialog can be shown with nothing to run on confirm.
     */
    private class FamilySimpleConfirmListener(
        private val confirmOperatiom: (() -> Unit)?
    ) : BooleanConfirmAndCancelListener {
        override fun onCancel(o: Any): Boolean {
            return true
        }

        override fun onConfirm(o: Any): Boolean {
            confirmOperatiom?.invoke()
            return true
        }

    }

    fun showTipDialog(context: Context, tip: String, confirm: String, confirmOperation: (() -> Unit)? = null) {
        // Passes an empty title and an empty cancel text; only the tip and the confirm text are
        // filled in.
        FamilyDialogUtils.showConfirmAndCancelDialog(context, "", tip, confirm, "", false, FamilySimpleConfirmListener(confirmOperation))
    }

    /**
     * The caller supplies the listener itself, so its return values and any cancel handling are up
     * to the caller. The title defaults to empty.
     */
    fun showConfirmDialog(context: Context, content: String, confirm: String, cancel: String, callback: BooleanConfirmAndCancelListener, title: String = "") {
        FamilyDialogUtils.showConfirmAndCancelDialog(context, title, content, confirm, cancel, false, callback)
    }

    fun showBackToHomeDialog(context: Context, onConfirm: () -> Unit) {
        // All four texts are read from string resources through the given context.
        FamilyDialogUtils.showConfirmAndCancelDialog(
            context,
            context.getString(StringRes9.ota_back_to_home_title),
            context.getString(StringRes9.ota_back_to_home_content),
            context.getString(StringRes9.ty_alarm_ble_alarm_alert_back_home),
            context.getString(StringRes9.cancel),
            false,
            BackHomeConfirmListener(onConfirm),
        )
    }

    /**
     * Same as FamilySimpleConfirmListener, but the confirm action is required.
     */
    private class BackHomeConfirmListener(
        private val onConfirm: () -> Unit
    ) : BooleanConfirmAndCancelListener {
        override fun onCancel(o: Any): Boolean {
            return true
        }

        override fun onConfirm(o: Any): Boolean {
            onConfirm()
            return true
        }
    }

}
