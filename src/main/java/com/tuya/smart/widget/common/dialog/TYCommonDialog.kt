/*
 * Builds a rounded card dialog in a full-screen window, either centered or anchored to the bottom,
 * and hides it when a lifecycle-owning context is destroyed. Builder collects every setting, and
 * the Builder constructor copies them and creates the Dialog at once. show() creates a Dialog only
 * if none exists, registers the lifecycle observer and shows it. The card's content comes from
 * GuideDialogPresenter or CustomContentViewFactory, and both receive this object to read title,
 * texts and listeners through the ITYCommonDialog getters. The dismiss callback removes the
 * lifecycle observer, so each later show() adds it again.
 */
package com.tuya.smart.widget.common.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.tuya.smart.TYThemeUtil
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.widget.common.dialog.api.ITYCommonDialog

import unnamed.ColorIds
import unnamed.CustomContentViewFactory
import unnamed.GuideDialogPresenter
import unnamed.SettingItemType
import unnamed.ThemeStyleIds

/**
 * Acts as the ITYCommonDialog handed to the content factories and as the lifecycle observer of its
 * context.
 */
class TYCommonDialog(private val context: Context): ITYCommonDialog, LifecycleObserver {

    private var dialogType = 0
    private var title:CharSequence? = null
    private var message:CharSequence? = null
    private var customView:View? = null
    private var orientation = 0
    private var neutralText:CharSequence? = null
    private var neutralListener:ITYCommonDialog.OnClickListener? = null

    private var positiveText:CharSequence? = null
    private var positiveListener:ITYCommonDialog.OnClickListener? = null

    private var negativeText:CharSequence? = null
    private var negativeListener:ITYCommonDialog.OnClickListener? = null
    private var cancelListener:ITYCommonDialog.OnClickListener? = null
    var showListener: ITYCommonDialog.OnShowListener? = null
    var dismissListener: ITYCommonDialog.OnDismissListener? = null
    var fromBottom:Boolean = false
    var isDismissOnTouchOutside = false
    /**
     * Passed to the content factories through getGravity only; the window's own gravity is chosen
     * from fromBottom in createDialog.
     */
    private var gravity = 1

    var isCancelable = true

    /**
     * Only reported through isShow; show() displays the dialog whatever this flag holds.
     */
    private var show:Boolean = true


    /**
     * Built by the Builder constructor, so it is already set for Builder-made instances; an
     * instance made from a bare Context stays null until show() creates it.
     */
    var dialog:Dialog? = null
        private set


    constructor(builder: Builder) : this(builder.context) {
        this.dialogType = builder.dialogType
        this.title = builder.title
        this.message = builder.message
        this.gravity = builder.gravity
        this.customView = builder.customView
        this.orientation = builder.orientation
        this.neutralText = builder.neutralText
        this.neutralListener = builder.neutralListener
        this.positiveText = builder.positiveText
        this.positiveListener = builder.positiveListener
        this.negativeText = builder.negativeText
        this.negativeListener = builder.negativeListener
        this.cancelListener = builder.cancelListener
        this.showListener = builder.showListener
        this.dismissListener = builder.dismissListener
        this.fromBottom = builder.fromBottom
        this.isDismissOnTouchOutside = builder.dismissOnTouchOutside
        this.isCancelable = builder.cancelable
        this.show = builder.show
        // Must run after every field above is copied, because createDialog and the content
        // factories read those fields.
        this.dialog = createDialog()
        // add lifecycle
        if (context is LifecycleOwner) {
            (context as LifecycleOwner).lifecycle.addObserver(this)
        }
    }

    /**
     * Re-adding the observer matters when a dialog is shown again, since the dismiss listener
     * removed it; the lifecycle registry ignores a second add of an observer already present.
     */
    fun show(){
        if (dialog == null){
            dialog = createDialog()
        }
        if (context is LifecycleOwner) {
            context.lifecycle.addObserver(this)
        }
        dialog?.show()
    }

    /**
     * Dismissing here also runs the dismiss listener, which removes this observer and calls
     * dismissListener.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onLifecycleDestroy() {
        if (dialog?.isShowing == true) {
            dismiss()
        }
    }


    fun createDialog():Dialog{
        val dialog = Dialog(this.context, ThemeStyleIds.TYCommonFullscreenStyle)

        val cardView = CardView(context).apply {
            this.cardElevation = TYThemeUtil.dp2px(context,32f).toFloat()
            this.radius = TYThemeUtil.dp2px(context,TyTheme.getDimen(SettingItemType.C2)).toFloat()
            this.setCardBackgroundColor(ContextCompat.getColor(context, ColorIds.ty_theme_color_b4))
            this.addView(createContentView(dialogType))
        }

        dialog.setContentView(cardView)

        // Relies on setContentView having placed the card in a FrameLayout parent, which gives it
        // FrameLayout.LayoutParams; any other parent type would make this cast throw.
        val layoutParams = cardView.layoutParams as FrameLayout.LayoutParams
        val width = TYThemeUtil.dp2px(this.context,if (fromBottom) 351f else 311f)
        val padding = TYThemeUtil.dp2px(context,TyTheme.getDimen(if(fromBottom) SettingItemType.P3 else SettingItemType.P8))
        // Width is capped so the card leaves the padding on both sides: if 311 dp converts to 933
        // px and the padding to 48 px, a 1080 px screen keeps 933, while a 900 px screen gives 900
        // - 96 = 804.
        layoutParams.width = width.coerceAtMost(context.resources.displayMetrics.widthPixels-2*padding)
        // Only a bottom dialog gets a gap above the screen's lower edge; a centered card has no
        // bottom margin.
        layoutParams.bottomMargin = if (fromBottom) TYThemeUtil.dp2px(this.context,
            TyTheme.getDimen(SettingItemType.P3)) else 0
        layoutParams.gravity = if (fromBottom) Gravity.BOTTOM.or(Gravity.CENTER_HORIZONTAL) else Gravity.CENTER
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        cardView.layoutParams = layoutParams

        dialog.setCancelable(isCancelable)

        // A dialog that cannot be cancelled never closes on an outside touch, whatever
        // isDismissOnTouchOutside holds.
        if (this.isCancelable) dialog.setCanceledOnTouchOutside(isDismissOnTouchOutside) else dialog.setCanceledOnTouchOutside(false)
        // Listeners receive this wrapper, not the platform Dialog, so callers can use the getters
        // and dismiss().
        dialog.setOnShowListener {showListener?.onShow(this) }
        dialog.setOnDismissListener {
            if (context is LifecycleOwner) {
                context.lifecycle.removeObserver(this)
            }
            dismissListener?.onDismiss(this)
        }

        // The window can be null, in which case gravity, animation and background keep the theme
        // defaults.
        val window = dialog.window
        if (window != null){
            val layoutParams = window.attributes
            if (fromBottom){
                layoutParams.gravity = Gravity.BOTTOM
                // The slide animation is set only for bottom dialogs; centered ones keep the
                // theme's window animation.
                layoutParams.windowAnimations = ThemeStyleIds.TYCommonDialogBottomAnimation
            }else{
                layoutParams.gravity = Gravity.CENTER
            }
            window.attributes = layoutParams

            // Because the theme makes the window full-screen, this color fills the whole area
            // around the card.
            window.setBackgroundDrawable(ColorDrawable(dialog.context.resources.getColor(ColorIds.ty_theme_color_b3_alpha_90)))
        }

        return dialog
    }

    fun createContentView(dialogType: Int):View{
        // dialog type 1 uses the guide layout, every other type the default content
        val contentViewFactory = if (dialogType == 1) {
            GuideDialogPresenter(this)
        }else {
            CustomContentViewFactory(this)
        }
        // The factory reads the current fields when the view is built, so setters called after
        // createDialog do not change a card that already exists.
        return  contentViewFactory.createView(context)
    }



    fun getDialogType(): Int {
        return dialogType
    }

    override fun getGravity(): Int {
        return gravity
    }

    override fun getCancelListener(): ITYCommonDialog.OnClickListener?{
        return cancelListener
    }

    /**
     * Does nothing if no Dialog exists; otherwise the dismiss listener set in createDialog runs.
     */
    override fun dismiss() {
        dialog?.dismiss()
    }

    override fun getNeutralText(): CharSequence? {
        return  neutralText
    }

    override fun getOrientation(): Int {
        return  orientation
    }

    override fun getMessage(): CharSequence? {
        return  message
    }

    override fun getTitle(): CharSequence? {
        return title
    }

    override fun getCustomView(): View? {
        return  customView
    }

    override fun isShow(): Boolean {
        return show
    }

    override fun getNegativeText(): CharSequence? {
        return negativeText
    }

    override fun getNeutralListener(): ITYCommonDialog.OnClickListener? {
        return neutralListener
    }

    override fun getPositiveText(): CharSequence? {
        return  positiveText
    }

    override fun getPositiveListener(): ITYCommonDialog.OnClickListener? {
        return  positiveListener
    }

    override fun getNegativeListener(): ITYCommonDialog.OnClickListener? {
        return negativeListener
    }

    /**
     * These setters only update fields; an existing Dialog keeps its content until createDialog is
     * called again.
     */
    fun setDialogType(dialogType: Int) {
        this.dialogType = dialogType
    }

    fun setTitle(title: CharSequence?) {
        this.title = title
    }

    fun setMessage(message: CharSequence?) {
        this.message = message
    }

    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    fun setCustomView(customView: View?) {
        this.customView = customView
    }

    fun setOrientation(orientation: Int) {
        this.orientation = orientation
    }

    fun setNeutralText(neutralText: CharSequence?) {
        this.neutralText = neutralText
    }

    fun setNeutralListener(neutralListener: ITYCommonDialog.OnClickListener?) {
        this.neutralListener = neutralListener
    }

    fun setPositiveText(positiveText: CharSequence?) {
        this.positiveText = positiveText
    }

    fun setPositiveListener(positiveListener: ITYCommonDialog.OnClickListener?) {
        this.positiveListener = positiveListener
    }

    fun setNegativeText(negativeText: CharSequence?) {
        this.negativeText = negativeText
    }

    fun setNegativeListener(negativeListener: ITYCommonDialog.OnClickListener?) {
        this.negativeListener = negativeListener
    }

    fun setCancelListener(cancelListener: ITYCommonDialog.OnClickListener?) {
        this.cancelListener = cancelListener
    }

    fun setShow(show: Boolean) {
        this.show = show
    }

    /**
     * Settings here are plain public fields with chaining setters; build() copies them, so later
     * changes to the Builder leave a built dialog unchanged.
     */
    class Builder(val context: Context){

        var dialogType = 0
        var title:CharSequence? = null
        var message:CharSequence? = null
        var customView:View? = null
        var orientation = 0
        var neutralText:CharSequence? = null
        var neutralListener:ITYCommonDialog.OnClickListener? = null

        var positiveText:CharSequence? = null
        var positiveListener:ITYCommonDialog.OnClickListener? = null

        var negativeText:CharSequence? = null
        var negativeListener:ITYCommonDialog.OnClickListener? = null
        var cancelListener:ITYCommonDialog.OnClickListener? = null
        var showListener: ITYCommonDialog.OnShowListener? = null
        var dismissListener: ITYCommonDialog.OnDismissListener? = null
        var fromBottom:Boolean = false
        var dismissOnTouchOutside = false
        /**
         * Same default as the dialog's own gravity, passed on to the content factories.
         */
        var gravity = 1

        var cancelable = true

        var show:Boolean = true


        fun dialogType(dialogType:Int):Builder{
            this.dialogType = dialogType
            return this
        }

        fun message(message:CharSequence?):Builder{
            this.message = message
            return this
        }

        fun fromBottom(fromBottom:Boolean):Builder{
            this.fromBottom = fromBottom
            return this
        }

        fun cancelable(cancelable:Boolean):Builder{
            this.cancelable = cancelable
            return this
        }

        fun dismissOnTouchOutside(dismissOnTouchOutside:Boolean):Builder{
            this.dismissOnTouchOutside = dismissOnTouchOutside
            return this
        }

        fun gravity(gravity:Int):Builder{
            this.gravity = gravity
            return this
        }

        fun orientation(orientation:Int):Builder{
            this.orientation = orientation
            return this
        }

        fun customView(customView:View?):Builder{
            this.customView = customView
            return this
        }

        fun title(title:CharSequence?):Builder{
            this.title = title
            return this
        }

        fun show(show:Boolean):Builder{
            this.show = show
            return this
        }

        @JvmOverloads
        fun positiveButton(positiveText:CharSequence?,listener: ITYCommonDialog.OnClickListener? = null):Builder{
            this.positiveText = positiveText
            this.positiveListener = listener
            return this
        }

        @JvmOverloads
        fun neutralButton(neutralText:CharSequence?,listener: ITYCommonDialog.OnClickListener? = null):Builder{
            this.neutralText = neutralText
            this.neutralListener = listener
            return this
        }

        /**
         * The parameter is named positiveText but fills the negative button's text.
         */
        @JvmOverloads
        fun negativeButton(positiveText:CharSequence?,listener: ITYCommonDialog.OnClickListener? = null):Builder{
            this.negativeText = positiveText
            this.negativeListener = listener
            return this
        }

        /**
         * Goes through positiveButton with its default, so calling it also resets any positive
         * listener set earlier to null; neutralText does the same for the neutral listener.
         */
        fun positiveText(positiveText: CharSequence?) = positiveButton(positiveText)

        fun neutralText(neutralText: CharSequence?) = neutralButton(neutralText)

        fun cancelListener(listener: ITYCommonDialog.OnClickListener?):Builder{
            this.cancelListener = listener
            return this
        }



        /**
         * Construction already creates the Dialog and registers the lifecycle observer; the dialog
         * is not shown yet.
         */
        fun build():TYCommonDialog{
            return TYCommonDialog(this)
        }

        /**
         * Each call builds a new TYCommonDialog, so calling it twice shows two separate dialogs.
         */
        fun show(){
            build().show()
        }
    }

}
