/*
 * Provides a dialog shown when a scan times out, with three text actions. Building it inflates the
 * layout, wires every action to the dialog's own onClick, and sizes the card. Each click is passed
 * to the optional listener, and then the dialog closes.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.entrance.wiser.OnTimeoutDialogClickListener

/**
 * Uses the full-screen family dialog theme unless a theme is passed.
 */
class ScanTimeoutDialog constructor(
    context: Context,
    themeResId: Int = StyleResources.fullScreenFamilyDialog
) : Dialog(context, themeResId), View.OnClickListener {

    var listener: OnTimeoutDialogClickListener? = null

    init {
        initContentView()
    }

    fun initContentView() {
        val view =
            LayoutInflater.from(context).inflate(WiserLayout.wiser_config_search_scan_timeout_dialog_layout, null)
        val cardView = view.findViewById<CardView>(WiserId.card_timeout)
        setContentView(view)
        bindViews(view)
        // Casting requires the card's parent to be a LinearLayout, or this throws.
        val cardParams = cardView.layoutParams as LinearLayout.LayoutParams
        setCanceledOnTouchOutside(true)
        // The card is resized only when a window exists. On pads its width becomes the first
        // screen dimension, and it always gets a 20dp bottom margin.
        window?.run {
            if (PadLayoutUtils.shouldApplyPadDialog()) {
                val screenDimens = PadLayoutUtils.getScreenDimens(context)
                cardParams.width = screenDimens[0]
            }
            cardParams.bottomMargin = DensityUtils.dp2px(this.context, 20f)
            cardView.layoutParams = cardParams
        }
    }

    fun bindViews(view: View) {
        val handConfigView = view.findViewById<TextView>(WiserId.tvHandConfig)
        val retryView = view.findViewById<TextView>(WiserId.tvRetry)
        val helpView = view.findViewById<TextView>(WiserId.tvHelp)
        handConfigView.setOnClickListener(this)
        retryView.setOnClickListener(this)
        helpView.setOnClickListener(this)
    }

    fun setTimeoutClickListener(listener: OnTimeoutDialogClickListener) {
        this.listener = listener
    }
    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        // Hand config calls onConfirmClick, retry calls onSkipClick and help calls onCancelClick.
        when (v?.id) {
            WiserId.tvHandConfig -> {
                listener?.onConfirmClick()
            }
            WiserId.tvRetry -> {
                listener?.onSkipClick()
            }
            WiserId.tvHelp -> {
                listener?.onCancelClick()
            }
        }
        // Dismisses after any click, even for an unknown id or when no listener is set.
        dismiss()
    }

}
