/*
 * Holds a popover option's icon and name, with value equality over both fields, so equal options
 * also hash the same.
 */
package unnamed

import com.tuya.smart.widget.common.popover.option.icon.ITYCommonPopoverOptionIcon

class CommonPopoverOption(icon: ITYCommonPopoverOptionIcon?, name: String?) {
    /**
     * Mutable and part of equals and hashCode, so reassigning it changes the option's hash.
     */
    var icon: ITYCommonPopoverOptionIcon? = null

    val name: String?


    init {
        this.icon = icon
        this.name = name
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is CommonPopoverOption) return false
        return icon == o.icon && name == o.name
    }

    /**
     * Combines the two field hashes with the multiplier 31, counting null as 0, which keeps it
     * consistent with equals.
     */
    override fun hashCode(): Int {
        var result = 0
        result = (31 * result) + (icon?.hashCode() ?: 0)
        result = (31 * result) + (name?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TYCommonPopoverOption(icon=$icon, name=$name)"
    }
}
