/*
 * A configurable list row that inflates a fixed layout of icon, title, caption, an optional main
 * function button, one right-side info widget and an arrow, and exposes it through ITYCommonCell.
 * The constructor sets default icon sizes and the background fill, inflates the layout, binds the
 * child views into nullable fields and then, only when XML attributes are given, applies them
 * through the same public setters. Each property setter stores its backing field and then pushes
 * the value to the bound view with a safe call, so values set before binding are stored but not
 * shown. Background fill and corner radii all go through one lazily created TYCornerDelegate.
 */
package com.tuya.smart.widget.common.cell

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import androidx.core.content.res.getColorOrThrow
import androidx.core.content.res.getColorStateListOrThrow
import androidx.core.content.res.getDimensionOrThrow
import androidx.core.content.res.getResourceIdOrThrow
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.tuya.smart.uicommoncomponents.R
import com.tuya.smart.widget.TYImageView
import com.tuya.smart.widget.TYSimpleDraweeView
import com.tuya.smart.widget.TYSwitch
import com.tuya.smart.widget.TYTextView
import com.tuya.smart.widget.common.button.TYCommonButton
import com.tuya.smart.widget.common.cell.api.ITYCommonCell
import unnamed.TYCornerDelegate

/**
 * Cell for displaying an icon, title and caption, with related information on the right side
 *
 */
class TYCommonCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ITYCommonCell {

    /**
     * Tint used by setArrowImage(Int); null means the arrow resource is set without tint. It is
     * written from the XML attribute, by setArrowImageWithTint, and by the default-arrow branch of
     * applyAttributes.
     */
    private var arrowTintColor: Int? = null

    @Px
    override var iconHeight: Int = 0
        set(value) {
            field = value
            // In init this runs before bindViews, so iconView is still null there and only the
            // backing field is stored.
            iconView?.updateLayoutParams<ViewGroup.LayoutParams> {
                height = value
            }
        }

    @Px
    override var iconWidth: Int = 0
        set(value) {
            field = value
            iconView?.updateLayoutParams<ViewGroup.LayoutParams> {
                width = value
            }
        }

    override var showMainFunctionButton: Boolean = false
        set(value) {
            field = value
            // Only the wrapper's visibility changes; its content and listener stay as they were.
            mainFunctionButtonWrapper?.isVisible = value
        }

    override var onMainFunctionButtonClickListener: OnClickListener? = null
        set(value) {
            field = value
            // The field keeps the listener even if the wrapper is not bound, but it is only passed
            // on here, when the setter runs.
            mainFunctionButtonWrapper?.setOnClickListener(value)
        }

    override var showArrow: Boolean = false
        set(value) {
            field = value
            arrowView?.isVisible = value
        }

    override var showIcon: Boolean = false
        set(value) {
            field = value
            iconView?.isVisible = value
        }

    override var title: CharSequence? = null
        set(value) {
            field = value
            titleView?.text = value
        }

    override var caption: CharSequence? = null
        set(value) {
            field = value
            captionView?.run {
                text = value
                // A null or empty caption hides the caption view; the title view stays visible
                // with empty text.
                isVisible = value.isNullOrEmpty().not()
            }
        }

    override var infoText: CharSequence? = null
        set(value) {
            field = value
            infoTextView?.text = value
        }

    override var onInfoSwitchCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null
        set(value) {
            field = value
            infoSwitchButton?.setOnCheckedChangeListener(value)
        }

    override var infoCommonButtonText: CharSequence? = null
        set(value) {
            field = value
            infoCommonButton?.text = value
        }

    override var onInfoCommonButtonClickListener: OnClickListener? = null
        set(value) {
            field = value
            infoCommonButton?.setOnClickListener(value)
        }

    override var onInfoFunctionButtonClickListener: OnClickListener? = null
        set(value) {
            field = value
            infoFunctionButtonWrapper?.setOnClickListener(value)
        }

    /**
     * Each assignment runs initInfo, so exactly one info widget is visible afterwards, even if the
     * value is unchanged.
     */
    override var infoType: Int = 0
        set(value) {
            field = value
            initInfo(value)
        }

    /**
     * The views below are found by id in bindViews and stay null until then.
     */
    var iconView: TYSimpleDraweeView? = null
        private set
    var titleView: TYTextView? = null
        private set
    var captionView: TYTextView? = null
        private set
    private var mainFunctionButtonWrapper: CellFunctionButtonWrapper? = null
    var infoTextView: TYTextView? = null
        private set
    private var infoSwitchButton: TYSwitch? = null
    private var infoCommonButton: TYCommonButton? = null
    private var infoFunctionButtonWrapper: CellFunctionButtonWrapper? = null
    private var infoCustomViewWrapper: FrameLayout? = null
    private var arrowView: TYImageView? = null
    /**
     * Not backed by a field: reads and writes go straight to the switch, and reads give false
     * while the switch is unbound. Setting a different checked state fires the listener given to
     * onInfoSwitchCheckedChangeListener, as CompoundButton does.
     */
    override var infoSwitchChecked: Boolean
        get() = infoSwitchButton?.isChecked ?: false
        set(value) {
            infoSwitchButton?.isChecked = value
        }

    override val arrowImageDrawable: Drawable?
        get() = arrowView?.drawable

    override val iconDrawable: Drawable?
        get() = iconView?.drawable

    override val infoFunctionButtonView: View?
        get() = infoFunctionButtonWrapper?.customButtonView

    override val infoFunctionButtonImageDrawable: Drawable?
        get() = infoFunctionButtonWrapper?.imageDrawable

    /**
     * The custom-view wrapper holds at most one child, because setInfoCustomView clears it before
     * adding; this returns that child or null when the wrapper is empty or unbound.
     */
    override val infoCustomView: View?
        get() = infoCustomViewWrapper?.run {
            if (childCount == 0) {
                return@run null
            }
            get(0)
        }

    override val mainFunctionButtonImageDrawable: Drawable?
        get() = mainFunctionButtonWrapper?.imageDrawable

    override val mainFunctionButtonView: View?
        get() = mainFunctionButtonWrapper?.customButtonView

    /**
     * Lazy so that resources are first read when init uses the value for both icon dimensions.
     */
    private val defaultIconSize: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.ty_theme_dimen_i5)
    }

    /**
     * Created on first use, which is the fill-colour call in init, and shared by every background
     * and corner method.
     */
    private val roundCornerDelegate by lazy {
        TYCornerDelegate(this)
    }

    override fun setCornerRadii(radii: FloatArray) {
        // The whole array is passed on as given; its length and ordering are whatever
        // TYCornerDelegate expects.
        roundCornerDelegate.apply {
            this.radii = radii
        }
    }

    override fun setCornerRadius(radius: Float) {
        roundCornerDelegate.radius = radius
    }

    init {
        // These assignments only store the fields, because iconView is not yet bound.
        iconWidth = defaultIconSize
        iconHeight = defaultIconSize
        roundCornerDelegate.setFillColor(ContextCompat.getColor(context, R.color.ty_theme_color_b6))
        // Inflates into this FrameLayout, so bindViews must follow before any setter can reach a
        // child view.
        View.inflate(context, R.layout.ty_common_cell_layout, this)
        bindViews()
        // Without attributes nothing below runs: the fields keep their defaults and the views keep
        // whatever the inflated layout gives them.
        attrs?.let {
            applyAttributes(it)
        }
    }

    /**
     * Attributes are applied in a fixed order through the public setters. For each image, a src
     * attribute wins over the matching uri one. Drawable and color lookups are wrapped in
     * runCatching, so a failing lookup leaves that part unchanged instead of aborting
     * construction.
     */
    private fun applyAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TYCommonCell)

        showMainFunctionButton = typedArray.getBoolean(
            R.styleable.TYCommonCell_ty_common_cell_show_main_func_button,
            false
        )
        // The uri branch is tried only when no src attribute is present.
        if (typedArray.hasValue(R.styleable.TYCommonCell_ty_common_cell_main_func_button_src)) {
            runCatching {
                setMainFunctionButtonImage(typedArray.getDrawable(R.styleable.TYCommonCell_ty_common_cell_main_func_button_src))
            }
        } else if (typedArray.hasValue(R.styleable.TYCommonCell_ty_common_cell_main_func_button_uri)) {
            setMainFunctionButtonImage(typedArray.getString(R.styleable.TYCommonCell_ty_common_cell_main_func_button_uri))
        }

        showIcon = typedArray.getBoolean(R.styleable.TYCommonCell_ty_common_cell_show_icon, false)
        if (typedArray.hasValue(R.styleable.TYCommonCell_ty_common_cell_icon_src)) {
            runCatching { setIcon(typedArray.getDrawable(R.styleable.TYCommonCell_ty_common_cell_icon_src)) }
        } else if (typedArray.hasValue(R.styleable.TYCommonCell_ty_common_cell_icon_uri)) {
            setIcon(typedArray.getString(R.styleable.TYCommonCell_ty_common_cell_icon_uri))
        }

        // Only the dimensions actually given are applied. Example: width 32px and no height gives
        // iconWidth 32 while iconHeight stays at defaultIconSize.
        val hasIconWidth = typedArray.hasValue(R.styleable.TYCommonCell_ty_common_cell_icon_width)
        val hasIconHeight = typedArray.hasValue(R.styleable.TYCommonCell_ty_common_cell_icon_height)
        // 默认值无需触发 setter
        val iconWidthSize = typedArray.getDimensionPixelSize(
            R.styleable.TYCommonCell_ty_common_cell_icon_width,
            defaultIconSize
        )
        val iconHeightSize = typedArray.getDimensionPixelSize(
            R.styleable.TYCommonCell_ty_common_cell_icon_height,
            defaultIconSize
        )
        if (hasIconWidth && hasIconHeight) {
            // This updates both the layout params and the iconWidth and iconHeight fields.
            setIconSize(iconWidthSize, iconHeightSize)
        } else if (hasIconWidth) {
            iconWidth = iconWidthSize
        } else  if (hasIconHeight) {
            iconHeight = iconHeightSize
        }

        // getString returns null for a missing attribute, so an absent caption hides the caption
        // view.
        title = typedArray.getString(R.styleable.TYCommonCell_ty_common_cell_title)
        caption = typedArray.getString(R.styleable.TYCommonCell_ty_common_cell_caption)

        infoText = typedArray.getString(R.styleable.TYCommonCell_ty_common_cell_info_text)
        if (typedArray.hasValue(R.styleable.TYCommonCell_ty_common_cell_info_text_color)) {
            runCatching {
                // Only called when the attribute exists; the nullable overload also ignores a null
                // list.
                setInfoTextColor(typedArray.getColorStateListOrThrow(R.styleable.TYCommonCell_ty_common_cell_info_text_color))
            }
        }
        if (typedArray.hasValue(R.styleable.TYCommonCell_ty_common_cell_info_text_size)) {
            runCatching {
                // getDimensionOrThrow already returns pixels, so the size is passed with the pixel
                // unit rather than through setInfoTextSize.
                setInfoTextSizeWithUnit(
                    TypedValue.COMPLEX_UNIT_PX,
                    typedArray.getDimensionOrThrow(R.styleable.TYCommonCell_ty_common_cell_info_text_size)
                )
            }
        }
        // Values other than 1 to 4, including the default 0, select the info text view.
        infoType = typedArray.getInt(R.styleable.TYCommonCell_ty_common_cell_info_type, 0)
        // Applied after infoType, and before any listener can have been set from code.
        infoSwitchChecked = typedArray.getBoolean(R.styleable.TYCommonCell_ty_common_cell_info_switch_checked, false)
        infoCommonButtonText = typedArray.getString(R.styleable.TYCommonCell_ty_common_cell_info_common_button_text)
        if (typedArray.hasValue(R.styleable.TYCommonCell_ty_common_cell_info_func_button_src)) {
            runCatching {
                setInfoFunctionButtonImage(typedArray.getDrawable(R.styleable.TYCommonCell_ty_common_cell_info_func_button_src))
            }
        } else if (typedArray.hasValue(R.styleable.TYCommonCell_ty_common_cell_info_func_button_uri)) {
            setInfoFunctionButtonImage(typedArray.getString(R.styleable.TYCommonCell_ty_common_cell_info_func_button_uri))
        }

        showArrow = typedArray.getBoolean(R.styleable.TYCommonCell_ty_common_cell_show_arrow, false)
        // getColorOrThrow throws when the attribute is missing, which runCatching turns into null,
        // meaning no tint. This must be read before setArrowImage below, which consults it.
        arrowTintColor = typedArray.runCatching {
            getColorOrThrow(R.styleable.TYCommonCell_ty_common_cell_arrow_tint_color)
        }.getOrNull()
        // With a custom arrow resource the tint from XML, if any, is used. Otherwise the default
        // arrow is shown and its fixed tint overwrites arrowTintColor, so the XML tint has no
        // effect.
        if (typedArray.hasValue(R.styleable.TYCommonCell_ty_common_cell_arrow_src)) {
            runCatching {
                setArrowImage(typedArray.getResourceIdOrThrow(R.styleable.TYCommonCell_ty_common_cell_arrow_src))
            }
        } else {
            setArrowImageWithTint(
                R.drawable.ty_common_cell_ic_arrow_24dp,
                ContextCompat.getColor(context, R.color.ty_theme_color_b6_n6)
            )
        }

        if (typedArray.hasValue(R.styleable.TYCommonCell_ty_common_cell_background_color)) {
            runCatching {
                setCellBackgroundColor(
                    typedArray.getColorStateListOrThrow(R.styleable.TYCommonCell_ty_common_cell_background_color)
                )
            }
        }

        // The delegate below reads the raw AttributeSet itself, so it does not depend on this
        // array after recycling.
        typedArray.recycle()

        roundCornerDelegate.attachRadiusFromAttr(attrs)
    }

    /**
     * Every lookup may return null if the layout lacks that id, and every later use is a safe
     * call.
     */
    private fun bindViews() {
        mainFunctionButtonWrapper = findViewById(R.id.mainFunctionButton)
        iconView = findViewById(R.id.iconView)
        titleView = findViewById(R.id.titleView)
        captionView = findViewById(R.id.captionView)
        infoTextView = findViewById(R.id.infoTextView)
        infoSwitchButton = findViewById(R.id.infoSwitchButton)
        infoCommonButton = findViewById(R.id.infoCommonButton)
        infoFunctionButtonWrapper = findViewById(R.id.infoFunctionButton)
        infoCustomViewWrapper = findViewById(R.id.infoCustomViewWrapper)
        arrowView = findViewById(R.id.arrowView)
    }

    override fun setCellBackgroundColor(@ColorInt color: Int) {
        roundCornerDelegate.setFillColor(color)
    }

    override fun setCellBackgroundColor(colors: ColorStateList) {
        roundCornerDelegate.setFillColor(colors)
    }

    /**
     * Goes through both property setters, so the fields and the icon's layout params are each
     * updated.
     */
    override fun setIconSize(@Px width: Int, @Px height: Int) {
        iconWidth = width
        iconHeight = height
    }

    override fun setInfoTextColor(colors: ColorStateList?) {
        // A null list leaves the current text colour unchanged.
        colors ?: return
        infoTextView?.setTextColor(colors)
    }

    override fun setInfoTextColor(@ColorInt color: Int) {
        infoTextView?.setTextColor(color)
    }

    override fun setInfoTextSize(size: Float) {
        // TextView's textSize property takes scaled pixels; use setInfoTextSizeWithUnit for other
        // units.
        infoTextView?.textSize = size
    }

    override fun setInfoTextSizeWithUnit(unit: Int, size: Float) {
        infoTextView?.setTextSize(unit, size)
    }

    override fun setInfoCustomView(view: View?) {
        // Replaces rather than adds, which keeps infoCustomView returning the only child.
        infoCustomViewWrapper?.run {
            removeAllViews()
            addView(view)
        }
    }

    override fun setInfoFunctionButton(view: View?) {
        // Delegates with no layout params; the wrapper decides how the view is placed, and any
        // existing content is not cleared here.
        addInfoFunctionButtonView(view, null)
    }

    override fun addInfoFunctionButtonView(view: View?, layoutParams: FrameLayout.LayoutParams?) {
        // Makes no change to visibility; the view is shown only while infoType is 3.
        infoFunctionButtonWrapper?.addView(view, layoutParams)
    }

    override fun setInfoFunctionButtonImage(uri: String?) {
        infoFunctionButtonWrapper?.setImageURI(uri)
    }

    override fun setInfoFunctionButtonImage(@DrawableRes iconResId: Int) {
        infoFunctionButtonWrapper?.setImageResource(iconResId)
    }

    override fun setInfoFunctionButtonImage(drawable: Drawable?) {
        infoFunctionButtonWrapper?.setImageDrawable(drawable)
    }

    override fun setMainFunctionButton(view: View?) {
        addMainFunctionButtonView(view, null)
    }

    override fun addMainFunctionButtonView(view: View?, layoutParams: FrameLayout.LayoutParams?) {
        // Makes no change to visibility; the wrapper shows only while showMainFunctionButton is
        // true.
        mainFunctionButtonWrapper?.addView(view, layoutParams)
    }

    override fun setMainFunctionButtonImage(uri: String?) {
        mainFunctionButtonWrapper?.setImageURI(uri)
    }

    override fun setMainFunctionButtonImage(@DrawableRes iconResId: Int) {
        mainFunctionButtonWrapper?.setImageResource(iconResId)
    }

    override fun setMainFunctionButtonImage(drawable: Drawable?) {
        mainFunctionButtonWrapper?.setImageDrawable(drawable)
    }

    override fun setIcon(uri: String?) {
        // The uri goes to the image view's own loader; showIcon is not changed.
        iconView?.setImageURI(uri)
    }

    override fun setIcon(@DrawableRes iconResId: Int) {
        iconView?.setActualImageResource(iconResId)
    }

    override fun setIcon(drawable: Drawable?) {
        iconView?.setActualImageResource(drawable)
    }

    override fun setArrowImage(@DrawableRes iconResId: Int) {
        // When a tint is stored the resource is drawn tinted; otherwise it is set plainly.
        arrowTintColor?.run {
            arrowView?.setImageResourceWithTint(iconResId, this)
        } ?: arrowView?.setImageResource(iconResId)
    }

    override fun setArrowImage(drawable: Drawable?) {
        // A drawable is set as given, with no tint from arrowTintColor applied.
        arrowView?.setImageDrawable(drawable)
    }

    override fun setArrowImageWithTint(@DrawableRes iconResId: Int, @ColorInt tint: Int?) {
        // The tint stays stored and applies to later setArrowImage(Int) calls too; passing null
        // clears it.
        arrowTintColor = tint
        setArrowImage(iconResId)
    }

    // 1: switch, 2: common button, 3: function button, 4: custom view, any other value: text
    private fun initInfo(infoType: Int) {
        // Hiding all five first ensures that switching types never leaves two widgets visible.
        infoTextView?.isVisible = false
        infoSwitchButton?.isVisible = false
        infoCommonButton?.isVisible = false
        infoFunctionButtonWrapper?.isVisible = false
        infoCustomViewWrapper?.isVisible = false

        when (infoType) {
            1 -> {
                infoSwitchButton?.isVisible = true
            }
            2 -> {
                infoCommonButton?.isVisible = true
            }
            3 -> {
                infoFunctionButtonWrapper?.isVisible = true
            }
            4 -> {
                infoCustomViewWrapper?.isVisible = true
            }
            else -> {
                infoTextView?.isVisible = true
            }
        }
    }
}
