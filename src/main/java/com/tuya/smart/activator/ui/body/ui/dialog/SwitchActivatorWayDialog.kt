/*
 * Shows a bottom-anchored dialog offering two connection modes, EZ and AP, each with its own
 * title, icon and tappable content area. The nested Builder collects optional titles, icons and a
 * SelectClickListener. Its build method inflates the layout, stores the child views in the
 * dialog's fields and sizes and styles the window for the current orientation. Only after that
 * does it apply texts, images and click handlers. Tapping a mode area reports the dialog and the
 * matching ConnectType to the listener without dismissing, so the listener decides whether to
 * close it, while the close icon dismisses directly.
 */
package com.tuya.smart.activator.ui.body.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.widget.TYSimpleDraweeView
import unnamed.ActivatorIds
import unnamed.ColorFormatter
import unnamed.CommonStyles
import unnamed.ConnectType
import unnamed.DensityUtil2
import unnamed.LayoutRes11
import unnamed.ScreenUtil2

class SwitchActivatorWayDialog(context: Activity) : Dialog(context) {

    /**
     * These view fields stay null until Builder.build fills them from the inflated layout; every
     * setter and bindClickListeners uses safe calls, so before that they do nothing.
     */
    private var ezIconView: TYSimpleDraweeView? = null
    private var ezTitleView: TextView? = null
    private var ezContentView: View? = null
    private var apIconView: TYSimpleDraweeView? = null
    private var apTitleView: TextView? = null
    private var apContentView: View? = null

    private fun setApIcon(apIcon: String?) {
        loadImage(apIconView, apIcon, R.drawable.ty_activator_select_ap_mode)
    }

    private fun setApTitle(apTitle: String?) {
        // A null or blank title keeps whatever text the layout already shows instead of clearing
        // it.
        if (apTitle.isNullOrBlank()) return
        apTitleView?.text = apTitle
    }

    private fun setEzTitle(ezTitle: String?) {
        // Same rule as the AP title: null or blank leaves the layout's text in place.
        if (ezTitle.isNullOrBlank()) return
        ezTitleView?.text = ezTitle
    }

    private fun setEzIcon(ezIcon: String?) {
        loadImage(ezIconView, ezIcon, R.drawable.ty_activator_select_ez_mode)
    }

    /**
     * Uses the bundled drawable defaultResId when url is null or blank, so an empty ezIcon shows
     * ty_activator_select_ez_mode, and otherwise parses url. Passing the view's current controller
     * as the old one lets Fresco reuse it, and animated images start playing by themselves. If img
     * is null the controller is built but never attached.
     */
    private fun loadImage(img: TYSimpleDraweeView?, url: String?, defaultResId: Int) {
        val defaultUri = UriUtil.getUriForResourceId(defaultResId)
        val uri = if (url.isNullOrBlank()) {
            defaultUri
        } else {
            Uri.parse(url)
        }
        val controller = Fresco.newDraweeControllerBuilder()
            .setUri(uri)
            .setOldController(img?.controller)
            .setAutoPlayAnimations(true)
            .build()
        img?.controller = controller
    }

    /**
     * build passes the dialog itself as dialog; with a null l, taps are still tracked but reported
     * to no one.
     */
    fun bindClickListeners(
        dialog: Dialog,
        l: SelectClickListener?
    ) {
        ezContentView?.setOnClickListener(EzClickListener(l, dialog))
        apContentView?.setOnClickListener(ApClickListener(l, dialog))
    }

    /**
     * Every with* call is optional and returns this Builder for chaining. Values are only read in
     * build, so their order does not matter, and each build call inflates a new, separate dialog.
     */
    class Builder(
        private val context: Activity
    ) {
        private var ezTitle: String? = null
        private var ezIcon: String? = null
        private var apTitle: String? = null
        private var apIcon: String? = null

        private var selectClickListener: SelectClickListener? = null

        fun withSelectClickListener(listener: SelectClickListener?): Builder = apply {
            this.selectClickListener = listener
        }

        fun withEzTitle(ezTitle: String?): Builder = apply {
            this.ezTitle = ezTitle
        }

        fun withEzIcon(ezIcon: String?): Builder = apply {
            this.ezIcon = ezIcon
        }

        fun withApTitle(apTitle: String?): Builder = apply {
            this.apTitle = apTitle
        }

        fun withApIcon(apIcon: String?): Builder = apply {
            this.apIcon = apIcon
        }

        fun build(): SwitchActivatorWayDialog {
            val view = LayoutInflater.from(context).inflate(
                LayoutRes11.activator_switch_way_dialog,
                null,
                false
            )
            val dialog = SwitchActivatorWayDialog(context)
            dialog.setContentView(view)

            dialog.ezTitleView = view.findViewById(ActivatorIds.tv_ez_title)
            dialog.ezIconView = view.findViewById(ActivatorIds.img_ez_icon)
            dialog.apTitleView = view.findViewById(ActivatorIds.tv_ap_title)
            dialog.apIconView = view.findViewById(ActivatorIds.img_ap_icon)
            dialog.ezContentView = view.findViewById(ActivatorIds.view_ez_content)
            dialog.apContentView = view.findViewById(ActivatorIds.view_ap_content)

            // Looked up through the dialog rather than view, which only works because
            // setContentView ran above; its background is chosen per orientation below.
            val rootLayout = dialog.findViewById<ConstraintLayout>(ActivatorIds.cl_root)
            view.findViewById<ImageView>(ActivatorIds.img_close).setOnClickListener(
                DismissClickListener(dialog)
            )

            dialog.window?.let {
                val params = it.attributes
                // Landscape uses the first entry of getScreenSize as the width and lifts the sheet
                // 34dp above the bottom edge, while portrait simply fills the width.
                if (ScreenUtil2.isLandscape()) {
                    val screenArray = ScreenUtil2.getScreenSize(dialog.context)
                    params.width = screenArray[0]
                    params.y = DensityUtil2.dip2px(dialog.context, 34f)
                    rootLayout.setBackgroundResource(R.drawable.popup_land_switch_activator_way_bg)
                } else {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    rootLayout.setBackgroundResource(R.drawable.popup_switch_activator_way_bg)
                }
                params.gravity = Gravity.BOTTOM
                params.windowAnimations = CommonStyles.TYCommonActionSheetAnimation
                // Scales the 0 to 255 alpha of theme color n8 into the 0 to 1 dim range, for
                // example alpha 153 gives 0.6.
                params.dimAmount = ColorFormatter.getAlpha(TyTheme.getColors().n8) / 255f
                // params is edited in place, but the window only applies the changes once the
                // attributes are written back here.
                it.attributes = params
                // A transparent window background leaves only the rootLayout background visible,
                // without the default dialog frame behind it.
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

            // Must run after the view fields are assigned above; called earlier, every setter
            // would hit null views and silently do nothing.
            dialog.setApTitle(apTitle)
            dialog.setApIcon(apIcon)
            dialog.setEzTitle(ezTitle)
            dialog.setEzIcon(ezIcon)
            dialog.bindClickListeners(dialog, selectClickListener)

            return dialog
        }

        /**
         * Records the tap with the tracker and dismisses, without notifying the
         * SelectClickListener.
         */
        private class DismissClickListener(private val dialog: SwitchActivatorWayDialog) : View.OnClickListener {
            override fun onClick(v: View) {
                ViewTrackerAgent.onClick(v)
                dialog.dismiss()
            }
        }
    }

    /**
     * Reports ConnectType.EZ together with the dialog and leaves the dialog open.
     */
    private class EzClickListener(
        private val listener: SelectClickListener?,
        private val dialog: Dialog
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            ViewTrackerAgent.onClick(v)
            listener?.onSelect(dialog, ConnectType.EZ)
        }
    }

    /**
     * Reports ConnectType.AP together with the dialog and leaves the dialog open.
     */
    private class ApClickListener(
        private val listener: SelectClickListener?,
        private val dialog: Dialog
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            ViewTrackerAgent.onClick(v)
            listener?.onSelect(dialog, ConnectType.AP)
        }
    }

    /**
     * Receives the dialog as well as the mode so the implementer can dismiss it after handling the
     * choice.
     */
    interface SelectClickListener {
        fun onSelect(dialog: Dialog, mode: ConnectType)
    }
}
