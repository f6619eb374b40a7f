/*
 * Holds ordinal-indexed lookup tables that turn enum constants into case numbers. Table 0 maps
 * TaskStatus.WAITING to 1, and table 1 maps the six QualityLevel constants, from UN_KNOW to BEST,
 * onto 1 through 6.
 */
package unnamed

import com.tuya.smart.gzlminiapp.core.track.quality.QualityLevel

// Ordinal lookup tables used by `when` over enums
object EnumMappings {
    @JvmField
    val `$EnumSwitchMapping$0`: IntArray = IntArray(TaskStatus.values().size)

    @JvmField
    val `$EnumSwitchMapping$1`: IntArray

    init {
        `$EnumSwitchMapping$0`[TaskStatus.WAITING.ordinal] = 1
        // The table is sized from values(), so every ordinal is a valid index, and unmapped ones
        // read 0.
        `$EnumSwitchMapping$1` = IntArray(QualityLevel.values().size)
        `$EnumSwitchMapping$1`[QualityLevel.UN_KNOW.ordinal] = 1
        `$EnumSwitchMapping$1`[QualityLevel.BAD.ordinal] = 2
        `$EnumSwitchMapping$1`[QualityLevel.LOW.ordinal] = 3
        `$EnumSwitchMapping$1`[QualityLevel.MIDDLE.ordinal] = 4
        `$EnumSwitchMapping$1`[QualityLevel.HIGH.ordinal] = 5
        `$EnumSwitchMapping$1`[QualityLevel.BEST.ordinal] = 6
    }
}
