/*
 * Shows a caller-supplied view inside a bottom sheet dialog with a title and rounded top
 * background. Builder gathers the context, content view, title and height, and build creates the
 * dialog at once. dismiss, isShowing and show forward to that dialog.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tuya.security.vas.ui.R

class VasMaintenanceBottomSheet(builder: Builder) {

    private var dialog: BottomSheetDialog

    fun dismiss() = dialog.dismiss()
    fun isShowing() = dialog.isShowing
    fun show() = dialog.show()

    init {
        val context = builder.context
        // Inflated with no parent, so the layout params are set by hand below.
        val rootView = LayoutInflater.from(context).inflate(LayoutResources.vas_maintenance_bottom_sheet, null)
        rootView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // Builder's height replaces WRAP_CONTENT.
            height = builder.height
        }
        rootView.background = ContextCompat.getDrawable(context, R.drawable.vas_dialog_top_concer)

        // Android's addView throws IllegalStateException if builder.rootView already has a parent,
        // so each Builder's view can go into only one sheet.
        rootView.findViewById<FrameLayout>(ViewIds.fl_content).addView(builder.rootView)
        rootView.findViewById<TextView>(ViewIds.tv_title).text = builder.title

        dialog = BottomSheetDialog(context).apply {
            setContentView(rootView)
        }
    }

    class Builder(
        val context: Context,
        val rootView: View,
        val title: String = "",
        val height: Int = (ScreenUtils.screenHeight(context) * 0.75).toInt()
    ) {
        fun build(): VasMaintenanceBottomSheet = VasMaintenanceBottomSheet(this)
    }
}
