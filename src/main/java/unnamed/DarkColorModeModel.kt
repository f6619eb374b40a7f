/*
 * Theme model that implements IDarkColorModeModel by passing each call straight to TyTheme:
 * normal, dark or follow-system mode, reading the app UI mode, and turning follow-system off.
 */
package unnamed

import android.content.Context
import com.tuya.com.personal_setting.model.IDarkColorModeModel
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.theme.TyTheme

class DarkColorModeModel(context: Context, safeHandler: SafeHandler) : BaseModel(context, safeHandler), IDarkColorModeModel {

    override fun x9() {
        TyTheme.enableNormalMode()
    }

    override fun w5() {
        TyTheme.enableFollowSystem()
    }

    override fun B4() {
        TyTheme.enableDarkMode()
    }

    override fun H2(): Int {
        return TyTheme.getAppUiMode()
    }

    /**
     * Nothing to release, because no state or listeners are held here.
     */
    override fun onDestroy() {

    }

    override fun u7(): Int {
        return TyTheme.disableFollowSystem()
    }

    companion object {
        val EMPTY_VALUE = "empty"
        val DARK_MODE_SWITCH_KEY = "dark_mode_switch"
        val DARK_MODE_KEY = "dark_mode"
    }
}
