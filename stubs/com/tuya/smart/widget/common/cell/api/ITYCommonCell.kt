// Stand-in for the UI kit's common cell contract (icon, title, caption, info view on the right,
// arrow): the members that com.tuya.smart.widget.common.cell.TYCommonCell overrides.
package com.tuya.smart.widget.common.cell.api

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout

interface ITYCommonCell {
    var iconHeight: Int
    var iconWidth: Int
    var showMainFunctionButton: Boolean
    var onMainFunctionButtonClickListener: View.OnClickListener?
    var showArrow: Boolean
    var showIcon: Boolean
    var title: CharSequence?
    var caption: CharSequence?
    var infoText: CharSequence?
    var onInfoSwitchCheckedChangeListener: CompoundButton.OnCheckedChangeListener?
    var infoCommonButtonText: CharSequence?
    var onInfoCommonButtonClickListener: View.OnClickListener?
    var onInfoFunctionButtonClickListener: View.OnClickListener?
    var infoType: Int
    var infoSwitchChecked: Boolean
    val arrowImageDrawable: Drawable?
    val iconDrawable: Drawable?
    val infoFunctionButtonView: View?
    val infoFunctionButtonImageDrawable: Drawable?
    val infoCustomView: View?
    val mainFunctionButtonImageDrawable: Drawable?
    val mainFunctionButtonView: View?
    fun setCornerRadii(radii: FloatArray)
    fun setCornerRadius(radius: Float)
    fun setCellBackgroundColor(color: Int)
    fun setCellBackgroundColor(colors: ColorStateList)
    fun setIconSize(width: Int, height: Int)
    fun setInfoTextColor(colors: ColorStateList?)
    fun setInfoTextColor(color: Int)
    fun setInfoTextSize(size: Float)
    fun setInfoTextSizeWithUnit(unit: Int, size: Float)
    fun setInfoCustomView(view: View?)
    fun setInfoFunctionButton(view: View?)
    fun addInfoFunctionButtonView(view: View?, layoutParams: FrameLayout.LayoutParams?)
    fun setInfoFunctionButtonImage(uri: String?)
    fun setInfoFunctionButtonImage(iconResId: Int)
    fun setInfoFunctionButtonImage(drawable: Drawable?)
    fun setMainFunctionButton(view: View?)
    fun addMainFunctionButtonView(view: View?, layoutParams: FrameLayout.LayoutParams?)
    fun setMainFunctionButtonImage(uri: String?)
    fun setMainFunctionButtonImage(iconResId: Int)
    fun setMainFunctionButtonImage(drawable: Drawable?)
    fun setIcon(uri: String?)
    fun setIcon(iconResId: Int)
    fun setIcon(drawable: Drawable?)
    fun setArrowImage(iconResId: Int)
    fun setArrowImage(drawable: Drawable?)
    fun setArrowImageWithTint(iconResId: Int, tint: Int?)
}
