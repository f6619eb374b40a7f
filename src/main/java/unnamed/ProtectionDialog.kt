/*
 * Builds a centered dialog, 315dp wide, with a title, a swappable content area and cancel and
 * confirm buttons; callers adjust text, colors and content after construction. Only the
 * one-argument constructor stores the context and calls initView. initView sets the layout that
 * every findViewById in the setters depends on. Cancel dismisses the dialog by default, while
 * confirm does nothing until setConfirmClickListener is called.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.android.common.utils.TuyaUtil

class ProtectionDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    /**
     * Assigned only in the one-argument constructor; applyWindowSize reads it for dp conversion,
     * so reading it before that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    constructor(context: Context) : this(context, R.style.protection_alert_dialog_style) {
        mContext = context
        initView()
    }

    fun initView() {
        setContentView(R.layout.armed_protection_dialog_base_frame)
        // Passing 0 leaves the height alone, so only the width and centering are applied.
        applyWindowSize(0)
        // The click is reported to the tracker first, and dismiss runs only while the dialog is
        // showing.
        findViewById<TextView>(R.id.protection_dialog_cancle_tv).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            if (isShowing) {
                dismiss()
            }
        }
        setCanceledOnTouchOutside(false)
    }

    /**
     * attrHeight is in dp, and 0 keeps the current height; for example, applyWindowSize(200) sets
     * the width to dip2px(315) and the height to dip2px(200). If window is null, nothing is
     * applied.
     */
    fun applyWindowSize(attrHeight: Int) {
        val window = window
        val attrs = window?.attributes
        attrs?.width = TuyaUtil.dip2px(mContext, 315f)
        if (attrHeight != 0) {
            attrs?.height = TuyaUtil.dip2px(mContext, attrHeight.toFloat())
        }
        attrs?.gravity = Gravity.CENTER
        // Assigning the attributes back is what applies the changes to the window.
        window?.attributes = attrs
    }

    fun setTitleText(title: String) {
        // An empty title hides the view, but its text is still set.
        findViewById<TextView>(R.id.protection_dialog_title_tv).visibility =
            if (title.isEmpty()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.protection_dialog_title_tv).text = title
    }

    /**
     * height is in dp, and 0 leaves the container's layout height unchanged; any content added
     * earlier is removed first.
     */
    fun addCustomContent(viewProtectionContent: View, height: Int) {
        // A view that already has a parent is freed by clearing all of that parent's children; the
        // cast throws ClassCastException if that parent is not a RelativeLayout.
        if (viewProtectionContent.parent != null) {
            (viewProtectionContent.parent as RelativeLayout).removeAllViews()
        }
        findViewById<RelativeLayout>(R.id.protection_dialog_content_rl).removeAllViews()
        if (height == 0) {
            findViewById<RelativeLayout>(R.id.protection_dialog_content_rl)
                .addView(viewProtectionContent)
        } else {
            findViewById<RelativeLayout>(R.id.protection_dialog_content_rl).layoutParams.height =
                TuyaUtil.dip2px(mContext, height.toFloat())
            findViewById<RelativeLayout>(R.id.protection_dialog_content_rl)
                .addView(viewProtectionContent)
        }
    }

    /**
     * Only the confirm button stays visible; the cancel view keeps its text and dismiss listener
     * but is hidden.
     */
    fun hideDividerAndCancel() {
        findViewById<View>(R.id.protection_divide_line_iv).visibility = View.GONE
        findViewById<TextView>(R.id.protection_dialog_cancle_tv).visibility = View.GONE
    }

    fun setConfirmClickListener(clickListener: View.OnClickListener) {
        // Replaces any earlier listener; nothing here dismisses the dialog on confirm, so the
        // listener must do that itself if wanted.
        findViewById<TextView>(R.id.protection_dialog_certain_tv).setOnClickListener(clickListener)
    }

    fun setCancelText(cancle: String) {
        findViewById<TextView>(R.id.protection_dialog_cancle_tv).text = cancle
    }

    fun setConfirmText(confirm: String) {
        findViewById<TextView>(R.id.protection_dialog_certain_tv).text = confirm
    }

    fun setCancelTextColor(color: Int) {
        findViewById<TextView>(R.id.protection_dialog_cancle_tv).setTextColor(color)
    }

    fun setConfirmTextColor(color: Int) {
        findViewById<TextView>(R.id.protection_dialog_certain_tv).setTextColor(color)
    }

    fun setConfirmTextBold() {
        findViewById<TextView>(R.id.protection_dialog_certain_tv).typeface = Typeface.DEFAULT_BOLD
    }
}
