/*
 * Resolves theme dimensions by name, using the enum name of a setting type.
 */
package unnamed

import com.tuya.smart.theme.core.dimen.IDimenConfigGetter

object DimenConfigGetter: IDimenConfigGetter {
    override fun getDimen(dimenType: SettingItemType): Float {
        return ThemeManager2.instance.getDimen(dimenType.name)
    }

    override fun getDimenByName(dimenName: String): Float {
        return ThemeManager2.instance.getDimen(dimenName)
    }

}
