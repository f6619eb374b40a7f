/*
 * Each constant ties a home menu view id to a guide-shown flag kept in preferences; findByViewId
 * picks the constant for a view id, or returns null. provide and save read and write the boolean
 * under the given key, in the same way for every constant.
 */
package unnamed

import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.home.api.R
import com.tuya.smart.homepage.mask.IGuideShownProvider
import com.tuya.smart.homepage.mask.IGuideShownSaver

enum class GuideShownProviderAndSaver(private val viewId: Int) : IGuideShownProvider, IGuideShownSaver {

    IPCGuideShownProviderAndSaverCompat(R.id.iv_menu_ipc),

    SceneGuideShownProviderAndSaverCompat(R.id.iv_menu_second),

    SecurityGuideShownProviderAndSaver(R.id.iv_menu_security),

    EnergyManagementShownProviderAndSaverCompat(R.id.iv_menu_energy)
    ;

    companion object {

        private val TAG = GuideShownProviderAndSaver::class.java.simpleName

        /**
         * Linear search over all constants; the first match wins.
         */
        fun findByViewId(viewId: Int): GuideShownProviderAndSaver? {
            return values().find { it.viewId == viewId }
        }
    }

    override fun provide(key: String): Boolean {
        val hasShown = PreferencesUtil.getBoolean(key)
        // 日志信息只拼接，不输出
        "provider with key:$key, hasShown -> $hasShown"
        return hasShown
    }

    override fun save(key: String, hasShown: Boolean) {
        name
        "save with key:$key, hasShown: $hasShown"
        PreferencesUtil.set(key, hasShown)
    }


}
