package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.tuya.smart.widget.common.dialog.api.ITYCommonDialog

/**
 * Content of a common dialog: inflates the subclass's layout and fills it from the dialog: title,
 * message, custom view and the buttons that have a text. A button tells its own listener, or the
 * dialog's cancel listener when it has none, which button it was (0 negative, 1 positive,
 * 2 neutral), then closes the dialog.
 */
abstract class BaseDialogPresenter(val dialog: ITYCommonDialog) {
    abstract val isSelected: Boolean
    abstract val isFlag: Boolean

    abstract fun getLayoutId(): Int

    private val optionCount: Int
        get() = listOf(dialog.negativeText, dialog.positiveText, dialog.neutralText).count { !it.isNullOrEmpty() }

    /** True when the dialog has at least one button. */
    val isOptionShown: Boolean
        get() = optionCount > 0

    /** True when the dialog has exactly one button. */
    val isSingleOption: Boolean
        get() = optionCount == 1

    fun createView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(getLayoutId(), null)
        bindText(view.findViewById(R.id.tv_common_dialog_title), dialog.title)
        bindText(view.findViewById(R.id.tv_common_dialog_message), dialog.message)
        val customView = dialog.customView
        if (customView != null) {
            val container = view.findViewById<FrameLayout>(R.id.fl_common_dialog_custom)
            container.addView(customView)
            container.visibility = View.VISIBLE
        }
        bindButton(view.findViewById(R.id.tv_common_dialog_negative), dialog.negativeText, dialog.negativeListener, 0)
        bindButton(view.findViewById(R.id.tv_common_dialog_positive), dialog.positiveText, dialog.positiveListener, 1)
        bindButton(view.findViewById(R.id.tv_common_dialog_neutral), dialog.neutralText, dialog.neutralListener, 2)
        return view
    }

    private fun bindText(textView: TextView, text: CharSequence?) {
        textView.text = text
        textView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun bindButton(button: TextView, text: CharSequence?, listener: ITYCommonDialog.OnClickListener?, which: Int) {
        bindText(button, text)
        button.setOnClickListener {
            (listener ?: dialog.cancelListener)?.onClick(dialog, which)
            dialog.dismiss()
        }
    }
}
