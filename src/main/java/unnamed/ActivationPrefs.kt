package unnamed

import android.os.Bundle
import com.tuya.smart.activator.config.api.ITyWifiOperateCallback
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean

/**
 * What the pairing pages hand on to each other: the product being paired (with its catalog display),
 * the device it is added for, whether a guide leads the pairing, which offline hub is re-paired and
 * who waits for the Wi-Fi that the user types for a device.
 */
object ActivationPrefs {
    var categoryBean: CategoryLevelThirdBean? = null
    var devId: String? = null
    var needLead = true
    var offlineWnType = -1
    var wifiCallback: ITyWifiOperateCallback? = null
    /** How many pairing modes the product offers, as of the last load(). */
    var configModeCount = 0
        private set
    /** Set when the pairing may not switch to another mode (the failure page then offers none). */
    var isSwitchDisabled = false

    /** EZ pairings that failed on the progress page. */
    var failureCount = 0

    /** Set when the page that started the pairing retries a wrong password itself. */
    var retryEnabled = false

    fun isRetryEnabled(): Boolean = retryEnabled

    /** Set when pairing goes through the Wi-Fi choice whatever the product's pairing mode. */
    var wifiConfig = false

    /** This hand-over, as the pairing pages reach it. */
    val prefs: ActivationPrefs
        get() = this
    val instance: ActivationPrefs
        get() = this

    /** Set when the coming sub-device pairing follows a bridge integration (IHC). */
    private var integrationFlag = false

    fun setActivatorFlag(flag: Boolean) {
        integrationFlag = flag
    }

    /** What the pairing page is handed: the gateway the sub-devices join and whether an integration led there. */
    fun getActivatorParam(): Bundle = Bundle().apply {
        putString("gwId", devId)
        putBoolean("activatorFlag", integrationFlag)
    }

    /** The pairing flow of the hotspot page: the offline hub type being re-paired (2 is the EV charger), -1 when none. */
    fun getConfigMode(): Int = offlineWnType

    fun isWifiConfig(): Boolean = wifiConfig

    /** The gateway a sub-device is paired under is the device the pairing is for. */
    fun saveGwId(gwId: String?) {
        devId = gwId
    }

    fun getGwId(): String? = devId

    /** The product offers more than one pairing mode and may switch between them after a failure. */
    fun isDualModeSwitch(): Boolean = configModeCount > 1 && !isSwitchDisabled

    /** A failed pairing may only be retried in the same mode. */
    fun isLockRetry(): Boolean = isSwitchDisabled

    /** Reads the pairing modes of the product being paired. */
    fun load() {
        configModeCount = categoryBean?.linkModeTypes?.size ?: 0
    }
}
