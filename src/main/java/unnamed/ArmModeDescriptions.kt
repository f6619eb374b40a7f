/*
 * Maps arm-mode values to description string resources; null, undefined and disarmed all share the
 * no-mode text.
 */
package unnamed

import com.tuya.sdk.security.enums.ModeType

/**
 * 模式描述的统一定义
 */
object ArmModeDescriptions {
    /**
     * Keys are ModeType values turned into strings, so lookups must pass that string form, not the
     * enum or the raw int.
     */
    val MODE_DESCRIPTIONS = mapOf(
        null to StringResources4.hs_mode_desc_no,
        ModeType.UNDEFINE.value.toString() to StringResources4.hs_mode_desc_no,
        ModeType.MODE_DISARMED.value.toString() to StringResources4.hs_mode_desc_no,
        ModeType.MODE_STAY.value.toString() to StringResources4.hs_mode_desc_stay,
        ModeType.MODE_AWAY.value.toString() to StringResources4.hs_mode_desc_leaving,
        ModeType.MODE_24HOUR.value.toString() to StringResources4.hs_mode_desc_allhours
    )
}
