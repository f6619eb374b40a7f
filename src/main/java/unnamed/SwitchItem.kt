/*
 * Holds a switch row's subtitle, its on/off state and the CompoundButton bound to it, on top of
 * UiItemBean.
 */
package unnamed

import android.widget.CompoundButton

class SwitchItem : UiItemBean() {
    private var subTitle: String? = null
    private var open: Boolean = false
    private var button: CompoundButton? = null

    fun getSubTitle(): String? {
        return subTitle
    }

    fun isOpen(): Boolean {
        return open
    }

    fun setOpen(open: Boolean) {
        this.open = open
    }

    fun setSubTitle(subTitle: String?) {
        this.subTitle = subTitle
    }

    fun setButton(mButton: CompoundButton?) {
        this.button = mButton
    }

    // The account page's names: the switch's state and the switch that shows it.
    fun isChecked() = open

    /**
     * isChecked and setChecked use the same open field as isOpen and setOpen, so both pairs always
     * agree.
     */
    fun setChecked(checked: Boolean) = setOpen(checked)

    fun getSwitchView() = button
}
