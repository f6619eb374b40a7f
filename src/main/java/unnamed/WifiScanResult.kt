/*
 * Describes one Wi-Fi network, keyed by SSID and capabilities string, and merges repeated scan
 * entries into it. updateBands collects the bands seen, and updateLevel keeps the strongest level.
 * Equality and hashing use only ssid and capabilities, so the mutable band and level fields do not
 * change set or map membership.
 */
package unnamed

import android.net.wifi.WifiManager

data class WifiScanResult(val ssid: String, val capabilities: String) {
    /** 是否出现过 2.4 GHz 频段 */
    private var has24G: Boolean = false

    /** 是否出现过 5 GHz 频段 */
    private var has5G: Boolean = false

    /** 信号强度 dBm */
    private var level: Int = Int.MIN_VALUE

    /** 根据 capabilities 判断的加密类型 */
    val securityType: WifiSecurityType
        get() = when {
            // Checks run in order: a capabilities string containing both PSK and EAP is classed as
            // PSK, and one matching none is treated as open.
            capabilities.contains("WEP") -> WifiSecurityType.WEP
            capabilities.contains("PSK") -> WifiSecurityType.PSK
            capabilities.contains("EAP") -> WifiSecurityType.EAP
            else -> WifiSecurityType.OPEN
        }

    /** 频段标签 */
    val bandLabel: String
        get() = when {
            // An empty label means no 2.4 GHz or 5 GHz frequency has been recorded.
            isDualBand -> "2.4G/5G"
            is24GOnly -> "2.4G"
            is5GOnly -> "5G"
            else -> ""
        }

    /** 0-3 信号等级 */
    val signalLevel: Int
        get() = WifiManager.calculateSignalLevel(level, 4)

    /** 是否双频 */
    val isDualBand get() = has24G && has5G

    /** 是否仅 2.4 G */
    val is24GOnly get() = has24G && !has5G

    /** 是否仅 5 G */
    val is5GOnly get() = !has24G && has5G

    /** 是否开放（无密码） */
    val isOpen get() = securityType == WifiSecurityType.OPEN

    /**
     * 逻辑去重：仅根据 [ssid] 与加密能力。
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WifiScanResult) return false
        return ssid == other.ssid && capabilities == other.capabilities
    }

    /**
     * Hashes the same two fields that equals compares, so equal results hash alike.
     */
    override fun hashCode(): Int = ssid.hashCode() * 31 + capabilities.hashCode()

    /**
     * 根据新出现的扫描结果更新本对象的频段标记。
     */
    fun updateBands(freq: Int) {
        // A frequency in neither band leaves both flags unchanged, and a band once seen stays set.
        if (WifiFrequencyUtil.is24GHz(freq)) has24G = true
        if (WifiFrequencyUtil.is5GHz(freq)) has5G = true
    }

    /**
     * 更新信号强度（dBm）。只保留最大值。
     */
    fun updateLevel(level: Int) {
        // Because level starts at Int.MIN_VALUE, the first reading always replaces it.
        this.level = maxOf(this.level, level)
    }
}
