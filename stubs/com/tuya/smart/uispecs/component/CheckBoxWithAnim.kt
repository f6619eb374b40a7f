// Stand-in for the UI kit's animated check box: the platform CheckBox (no animation).
package com.tuya.smart.uispecs.component

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox

class CheckBoxWithAnim @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CheckBox(context, attrs) {
    fun setChecked(checked: Boolean, animate: Boolean) {
        isChecked = checked
    }

    /** setChecked(checked, animate) under the kit's short name. */
    fun v(checked: Boolean, animate: Boolean) = setChecked(checked, animate)

    /** setChecked(checked, animate) under another name the app calls. */
    fun setCheckedState(checked: Boolean, animate: Boolean) = setChecked(checked, animate)

    /** The stand-in never animates, so the flag is only kept. */
    var supportAnimate = true
}
