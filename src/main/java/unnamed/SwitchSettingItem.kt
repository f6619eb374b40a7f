package unnamed

import android.widget.CompoundButton

/**
 * New items start with no subtitle, switch off and no button.
 */
class SwitchSettingItem : UiItemBean() {
    private var subTitle: String? = null
    private var open: Boolean = false
    private var button: CompoundButton? = null

    fun getSubTitle(): String? {
        return subTitle
    }

    fun isOpen(): Boolean {
        return open
    }

    /**
     * Only the flag changes; the stored button is not touched.
     */
    fun setOpen(open: Boolean) {
        this.open = open
    }

    fun setSubTitle(subTitle: String?) {
        this.subTitle = subTitle
    }

    fun setButton(mButton: CompoundButton?) {
        this.button = mButton
    }
}
