/*
 * Shows the network diagnosis result and lets the user hand it off. When the view is created, the
 * fragment reads the result text from its arguments and adds the upload layout into the container.
 * A tap on the upload button copies the text straight to the clipboard when neither email nor
 * WeChat sharing is enabled. Otherwise it opens a bottom sheet with email, WeChat, copy and cancel
 * actions. Each of those actions closes the sheet after a short delay.
 */
package com.tuya.netdiagnosis.ui.land

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.Keep
import androidx.core.content.ContextCompat

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.netdiagnosis.NetDiagnosisConfig
import com.tuya.netdiagnosis.R
import com.tuya.smart.theme.TyTheme

import com.google.android.material.bottomsheet.BottomSheetDialog

import unnamed.DrawableTinter as DrawableTintUtils
import unnamed.NavigationHelper
import unnamed.ShareUtils
import unnamed.ExpandedBottomSheetDialog
import unnamed.DensityUtils
import unnamed.SelectorDrawableBuilder

@Keep
class NetDiagnosisUploadFragment : BaseToolbarFragment() {

    /**
     * Set once in onCreateView and read by every share action, so clicks before view creation
     * would hit an uninitialized property.
     */
    private lateinit var result: String

    override fun onCreateView(
        inflater: LayoutInflater,
        containerView: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, containerView, savedInstanceState)
        // The toolbar's up arrow is tracked and then leaves through back().
        setDisplayHomeAsUpEnabled(View.OnClickListener {
            ViewTrackerAgent.onClick(it)
            back()
        })

        // When the argument is missing, the null-safe toString() stores the literal text "null"
        // rather than leaving result unset.
        result = arguments?.getString(EXTRA_RESULT).toString()
        loadContent()

        return view
    }

    /**
     * Pops back to the fragment_net_diagnosis destination and keeps it, because inclusive is
     * false; does nothing once the fragment has no view.
     */
    private fun back() {
        val view = view
        if (null != view) {
            NavigationHelper.findNavController(view).popBackStack(R.id.fragment_net_diagnosis, false)
        }
    }

    /**
     * Posts the dismissal on dialogView's message queue, so it runs after the given delay (200 ms
     * by default) instead of at once.
     */
    private fun dismissDialog(dialogView: View, dialog: BottomSheetDialog, delay: Long = 200) {
        dialogView.postDelayed(DismissDialogRunnable(dialog), delay)
    }

    /**
     * A nested, non-inner class, so it holds only the dialog and no reference to the fragment.
     */
    private class DismissDialogRunnable(private val dialog: BottomSheetDialog) : Runnable {
        override fun run() {
            dialog.dismiss()
        }
    }

    private fun loadContent() {
        val root = LayoutInflater.from(context).inflate(
            R.layout.net_diagnosis_layout_net_diagnosis_upload,
            container,
            false
        )
        // The 20 dp margin on all four sides is converted to pixels for the current context before
        // the view is added.
        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        layoutParams.setMargins(
            DensityUtils.dp2px(
                context,
                20f
            ),
            DensityUtils.dp2px(
                context,
                20f
            ),
            DensityUtils.dp2px(
                context,
                20f
            ),
            DensityUtils.dp2px(
                context,
                20f
            )
        )
        container.addView(root, layoutParams)
        val netDiagnosisUpload = root.findViewById<TextView>(R.id.netDiagnosisUpload)
        netDiagnosisUpload.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // Sharing is only offered when at least one channel is enabled; with both disabled,
            // copying is the only remaining action, so the sheet is skipped.
            if (!NetDiagnosisConfig.getSupportSendEmail() && !NetDiagnosisConfig.getSupportSendWechat()) {
                ShareUtils.copyToClipboard(
                    requireContext(),
                    result
                )
            } else {
                upload()
            }
        }
    }

    private fun upload() {
        val dialog = ExpandedBottomSheetDialog(requireContext())
        val dialogView = LayoutInflater.from(context).inflate(
            R.layout.net_diagnosis_dialog_upload,
            null
        )
        // The !! throws if the drawable resource cannot be loaded.
        val drawableNormal =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.net_diagnosis_bg_share_normal
            )!!
        val normal = DrawableTintUtils.tint(
            drawableNormal,
            TyTheme.greyColor(TyTheme.b4)
        )
        val drawablePressed =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.net_diagnosis_bg_share_pressed
            )!!
        val pressed = DrawableTintUtils.tint(
            drawablePressed,
            TyTheme.pressedColor(
                TyTheme.greyColor(
                    TyTheme.b4
                )
            )
        )
        // One selector is built from the grey tint and its pressed variant, and the pressed look
        // is also used for the selected state; the same instance becomes the background of all
        // three icons.
        val selector = SelectorDrawableBuilder()
            .setNormal(normal)
            .setPressed(pressed)
            .setSelected(pressed)
            .build()
        val btnMailImg = dialogView.findViewById<ImageView>(R.id.btnMailImg)
        btnMailImg.background = selector
        val btnMail = dialogView.findViewById<LinearLayout>(R.id.btnMail)
        // The email and WeChat entries follow the config flags, while copy and cancel are always
        // shown. This means the sheet opens with at least one share entry visible.
        btnMail.visibility =
            if (NetDiagnosisConfig.getSupportSendEmail()) View.VISIBLE else View.GONE
        btnMail.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            ShareUtils.sendEmail(
                btnMail.context,
                result,
                NetDiagnosisConfig.getEmail()
            )
            dismissDialog(dialogView, dialog)
        }
        val btnWechatImg = dialogView.findViewById<ImageView>(R.id.btnWechatImg)
        btnWechatImg.background = selector
        val btnWechat = dialogView.findViewById<LinearLayout>(R.id.btnWechat)
        btnWechat.visibility =
            if (NetDiagnosisConfig.getSupportSendWechat()) View.VISIBLE else View.GONE
        btnWechat.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            ShareUtils.shareToWechat(
                btnWechat.context,
                result
            )
            dismissDialog(dialogView, dialog)
        }
        val btnCopyImg = dialogView.findViewById<ImageView>(R.id.btnCopyImg)
        btnCopyImg.background = selector
        // Reads the same result text as the direct-copy path in loadContent.
        dialogView.findViewById<LinearLayout>(R.id.btnCopy).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            ShareUtils.copyToClipboard(requireContext(), result)
            dismissDialog(dialogView, dialog)
        }
        dialogView.findViewById<TextView>(R.id.btnCancel)
            .setOnClickListener {
                ViewTrackerAgent.onClick(it)
                dismissDialog(dialogView, dialog)
            }
        dialog.setContentView(dialogView)
        dialog.show()
    }

    companion object {
        /**
         * Key under which the caller must place the result text in the fragment's arguments.
         */
        const val EXTRA_RESULT = "EXTRA_RESULT"
    }
}
