/*
 * Extension functions that summarize a device's firmware upgrade list for the OTA UI.
 * toUpgradeUiBean combines the others into one bean: version tips, the first description, the
 * first blocking remind, whether every firmware can upgrade, and a tip type of 1 or 2 from
 * getUpgradeTipType. For a null or empty upgradeList, the list helpers return false or an empty
 * string. toOtaStatusUiBean separately maps an upgrade status bean to its UI bean.
 */
package unnamed

import android.content.Context
import com.tuya.smart.device.bean.TuyaDevUpgradeStatusBean
import com.tuya.smart.ota.ui.kit.bean.DevOtaStatusUIBean
import com.tuya.smart.ota.ui.kit.bean.UpgradeDevUIBean
import com.tuya.smart.panel.ota.bean.UpgradeDevListBean

/**
 * Whether all firmwares can be upgraded
 */
internal fun UpgradeDevListBean.UpgradeDeviceBean.canUpgradeAll(): Boolean {
    // An empty list gives false rather than a vacuous true, and a null canUpgrade counts as not
    // upgradeable.
    if (upgradeList.isNullOrEmpty()) {
        return false
    }
    upgradeList.forEach {
        if (it.canUpgrade == null || it.canUpgrade == false) {
            return false
        }
    }

    return true
}

/**
 * Get the first prompt text that cannot be upgraded
 */
internal fun UpgradeDevListBean.UpgradeDeviceBean.getFirstRemind(): String {
    if (upgradeList.isNullOrEmpty()) {
        return ""
    }
    upgradeList.forEach {
        // Unlike canUpgradeAll, an item with a null canUpgrade is skipped here. Only an explicit
        // false returns that item's remind, or an empty string when remind is null.
        if (it.canUpgrade != null && !it.canUpgrade!!) {
            return it.remind?: ""
        }
    }

    return ""
}

/**
 * Get the version tip
 */
internal fun UpgradeDevListBean.UpgradeDeviceBean.getVersionTip(context: Context): String {
    if (upgradeList.isNullOrEmpty()) {
        return ""
    }
    val builder = StringBuilder()
    upgradeList.forEach {
        // Adds one formatted title per firmware, each followed by a space, so versions 1.0 and 2.0
        // give two titles and a trailing space. A missing version is formatted as an empty string.
        builder.append(context.getString(StringRes.ty_device_upgrade_firmware_version_title, it.version ?: ""))
        builder.append(" ")
    }
    return builder.toString()
}

/**
 * Is it having a certain upgrade status
 */
internal fun UpgradeDevListBean.UpgradeDeviceBean.hasUpgradeStatus(otaStatus: Int): Boolean {
    if (upgradeList.isNullOrEmpty()) {
        return false
    }
    upgradeList.forEach {
        if (it.upgradeStatus == otaStatus) {
            return true
        }
    }
    return false
}

/**
 * Convert to upgrade ui bean
 */
internal fun UpgradeDevListBean.UpgradeDeviceBean.toUpgradeUiBean(context: Context): UpgradeDevUIBean {
    return UpgradeDevUIBean(
        devId,
        name,
        icon,
        getVersionTip(context),
        if (upgradeList.isNullOrEmpty()) "" else upgradeList!!.first().desc ?: "",
        getFirstRemind(),
        canUpgradeAll(),
        upgradeTipType = getUpgradeTipType(devId)
    )
}

/**
 * Get the upgrade prompt type
 */
internal fun UpgradeDevListBean.UpgradeDeviceBean.getUpgradeTipType(devId: String): Int {
    val device = OtaDeviceUtils.getDevice(devId)
    // upgrading is null when the device is unknown or has no deviceBizPropBean. It is true only
    // when otaUpgradeStatus is 2.
    val upgrading: Boolean? = device?.run {
        if (deviceBizPropBean != null) {
            deviceBizPropBean.otaUpgradeStatus == 2
        } else {
            null
        }
    }

    // Holds the first of the items UpgradeUtils.filterByStatus returns for status 2 whose type
    // isSupportedUpgradeType accepts, or null if there is none.
    val isSuitableUpgradeType = UpgradeUtils.filterByStatus(upgradeList, 2)
        .firstOrNull {
            UpgradeUtils.isSupportedUpgradeType(it.type)
        }

    val isGatewaySubDevEnableLevel = device != null && device.ability == 5 && isSuitableUpgradeType != null

    // When upgrading is null, the list decides: having no item with status 2 or 5 gives 1.
    // Otherwise a device whose status is not 2 gives 1. In both cases the gateway condition also
    // gives 1. For example, an unknown device with one item at status 5 gives 2.
    val resultLevel = if (upgrading == null) {
        (!hasUpgradeStatus(2) && !hasUpgradeStatus(5))
                        || isGatewaySubDevEnableLevel
    } else {
        !upgrading ||
                isGatewaySubDevEnableLevel
    }

    return if (resultLevel) {
        1
    } else {
        2
    }
}

/*
* to DevOtaStatusUIBean
* */
internal fun TuyaDevUpgradeStatusBean.toOtaStatusUiBean(): DevOtaStatusUIBean {
    // Takes the status code from the nested status object and passes null for the third field.
    return DevOtaStatusUIBean(
        status.status,
        devId,
        null,
        firmwareType,
        errorCode,
        errorMsg
    )
}
