/*
 * Helpers that turn a device's list of firmware upgrade entries into the decisions and text an
 * upgrade screen needs. Most helpers are pure reads of the list: they filter entries on
 * upgradeStatus or upgradeMode and combine the result with product checks from WiserPidUtil or
 * with the device bean from TuyaHomeSdk. The text builders assemble strings from string resources,
 * typeDesc, version, currentVersion and fileSize. getTotalFileSizeText relies on
 * hasPidUpgradeForWiserDevice, filterByStatus and formatFileSize, and buildUpgradeSummary relies
 * on buildUpgradeDescPair. No state is kept between calls.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import com.tuya.sdk.blelib.utils.BluetoothUtils
import com.tuya.sdk.device.enums.UpgradeModeEnum
import com.tuya.smart.android.device.bean.UpgradeInfoBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.ota.ui.kit.bean.MeshMethod
import com.tuya.smart.ota.ui.kit.bean.SingleBleMethod
import com.tuya.smart.wiserlib.WiserPidUtil
import java.math.RoundingMode
import java.text.DecimalFormat

object UpgradeUtils {



    /**
     * An empty list gives false. Otherwise a null canUpgrade counts as allowed, so only an
     * explicit false entry blocks the result.
     */
    fun canUpgradeAll(list: List<UpgradeInfoBean>): Boolean {
        if (list.isEmpty()) return false
        return list.all { it.canUpgrade == null || it.canUpgrade }
    }

    /**
     * Entries with upgradeStatus 0 are dropped first. The result is true only for a power tag
     * device that is not the 14A product, with at least one remaining entry, and with every
     * remaining entry in PID mode.
     */
    fun hasPidUpgradeForPowerTag(
        list: List<UpgradeInfoBean>,
        devId: String
    ): Boolean =
        list.filter {
            val status = it.upgradeStatus
            status != 0
        }.let { filter ->
            WiserPidUtil.isPowerTag(devId) && !WiserPidUtil.isPowerTag14AProduct(devId) && filter.isNotEmpty() && filter.all { it.upgradeMode == UpgradeModeEnum.PID }
        }

    /**
     * Because && binds tighter than ||, the device test is (power tag and not 14A) or Wiser hub.
     * Unlike hasPidUpgradeForPowerTag, there is no non-empty check, so when every entry has status
     * 0, all() returns true for a matching device.
     */
    fun hasPidUpgradeForWiserDevice(
        list: List<UpgradeInfoBean>,
        devId: String
    ): Boolean = (WiserPidUtil.isPowerTag(devId) && !WiserPidUtil.isPowerTag14AProduct(devId) || WiserPidUtil.isWiserHubByDevId(devId))
            && list.filter {
                val status = it.upgradeStatus
                status != 0
            }.all { it.upgradeMode == UpgradeModeEnum.PID }


    /**
     * This asks whether any non-zero-status entry is PID mode, not whether all are. A null list
     * makes find yield null, so the result is false.
     */
    fun hasPidUpgradeInPowerTag(
        list: List<UpgradeInfoBean>?,
        devId: String
    ): Boolean {
        return if (WiserPidUtil.isPowerTag(devId) && !WiserPidUtil.isPowerTag14AProduct(devId)) {
            list?.filter {
                val status = it.upgradeStatus
                status != 0
            }?.find { it.upgradeMode == UpgradeModeEnum.PID } != null
        } else {
            false
        }
    }

    fun findByType(source: List<UpgradeInfoBean>, type: Int): UpgradeInfoBean? =
        source.firstOrNull { it.type == type }

    /**
     * Returns the remind of the first entry whose canUpgrade is explicitly false. It returns ""
     * when there is no such entry or when that entry's remind is null.
     */
    fun getBlockingRemind(list: List<UpgradeInfoBean>): String =
        list.firstOrNull { it.canUpgrade != null && !it.canUpgrade }?.remind ?: ""

    /**
     * Maps an upgrade error code to a user-facing string. A null or unlisted code falls through to
     * the else branch, which picks the text by OTA method. The OTA method is looked up once and
     * read only by the "5006" branch and the else branch.
     */
    fun getUpgradeErrorMessage(context: Context, devId: String, errorCode: String?, errorMsg: String?) : String{
        val otaMethod = OtaDeviceUtils.getOtaMethod(devId)
        val title = context.getString(StringRes9.ty_device_upgrade_failure_title)
        val networkTip = context.getString(StringRes9.equipment_network_error)
        // The codes "5004" and "5011" prefer the caller's errorMsg and fall back to the generic
        // network text. The code "5013" shows errorMsg as given, or "" when it is null or empty.
        return when (errorCode) {
            "5002" -> context.getString(StringRes9.ty_device_upgrade_ble_device_update_max)
            "5003" -> context.getString(StringRes9.bluetooth_firmware_downloadfailure)
            "5004" -> errorMsg ?: networkTip
            "5005" -> context.getString(StringRes9.ota_wifi_signal_weak_tips)
            "5006" -> {
                if (!BluetoothUtils.isBluetoothEnabled()) {
                    context.getString(StringRes9.bluemesh_please_open_bluetooth)
                } else  {
                    if (otaMethod == MeshMethod) {
                        context.getString(StringRes9.bluemesh_device_disconnect_tip)
                    } else {
                        context.getString(StringRes9.ty_ota_ble_device_connect_timeout_tip)
                    }
                }
            }

            "5010" -> context.getString(StringRes9.bluetooth_firmware_upgradefailure)
            "5011" -> errorMsg ?: networkTip
            "5012" -> {
                if (OtaDeviceUtils.isBluetoothWifiDevice(devId)) {
                    context.getString(StringRes9.dualmode_equipment_network_error)
                } else {
                    context.getString(StringRes9.equipment_network_error)
                }
            }

            "5013" -> if (TextUtils.isEmpty(errorMsg)) "" else errorMsg!!
            "5014" -> context.getString(StringRes9.bluemesh_please_open_bluetooth)
            "5015" -> if (!TextUtils.isEmpty(errorMsg) && TextUtils.equals(
                    "ZIGBEE_UPGRADE_ING_ALREADY",
                    errorMsg
                )
            ) context.getString(StringRes9.ty_device_upgrade_sub_device_upgrade_max) else networkTip

            else -> {
                if (otaMethod == SingleBleMethod) {
                    context.getString(StringRes9.bluetooth_firmware_upgradefailure)
                } else {
                    context.getString(StringRes9.firmware_upgrade_failure)
                }
            }
        }
    }

    /**
     * Returns a pair of texts. The second is a header: typeDesc, a space, the new-version label
     * and a colon, with "V" and the version added when total is above 1. The first is that header,
     * a newline, desc and another newline. Because the header is always a prefix of the first
     * text, callers can use its length to style it.
     */
    fun buildUpgradeDescPair(
        context: Context,
        total: Int,
        upgradeInfoBean: UpgradeInfoBean
    ): Pair<String, String> {
        val topStringBuilder = StringBuilder()
        topStringBuilder.append(upgradeInfoBean.typeDesc + " ")
        topStringBuilder.append(context.getString(StringRes9.ota_new_version))
        topStringBuilder.append(":")

        val bottomStringBuilder = StringBuilder()
        if (total > 1) {
            topStringBuilder.append("V")
            topStringBuilder.append(upgradeInfoBean.version)
        }
        bottomStringBuilder.append(topStringBuilder.toString()).append("\n")
            .append(upgradeInfoBean.desc).append("\n")
        return bottomStringBuilder.toString() to topStringBuilder.toString()
    }


    /**
     * Only entries with upgradeStatus 1 or 2 are included. Each entry's full text is appended,
     * then the span from its start offset plus the header length is bolded. Example: a
     * 10-character header appended at offset 25 is bold over offsets 25 to 35.
     */
    fun buildUpgradeSummary(
        context: Context,
        total: Int,
        list: List<UpgradeInfoBean>
    ): SpannableStringBuilder {
        val stringBuilder = SpannableStringBuilder()
        list.forEach { item -> if (item.upgradeStatus != 1 && item.upgradeStatus != 2) {
            return@forEach
        }
            val pair = buildUpgradeDescPair(context, total, item)
            val start = stringBuilder.length
            stringBuilder.append(pair.first)
            val end = start + pair.second.length
            stringBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )

        }
        return stringBuilder
    }



    fun findFirstUpgrading(list: List<UpgradeInfoBean>): UpgradeInfoBean? =
        findFirstByStatus(1, list)

    fun findFirstByStatus(status: Int, list: List<UpgradeInfoBean>): UpgradeInfoBean? =
        filterByStatus(list,status).firstOrNull()

    /**
     * Uses 1024-based units with two decimals, HALF_UP rounding and the default locale's
     * separator. Examples: 512 gives "512B", 1536 gives "1.50KB" and 2621440 gives "2.50MB".
     * Values outside 0 to 1048575, negatives included, take the MB branch.
     */
    fun formatFileSize(fileSize: Long): String = when (fileSize) {
        in 0..1023 -> {
            fileSize.toString() + "B"
        }

        in 1024..<1048576 -> {
            val format = DecimalFormat("#.00")
            format.roundingMode = RoundingMode.HALF_UP
            format.format(fileSize.toDouble() / 1024) + "KB"
        }

        else -> {
            val tempResult = fileSize.toDouble() / (1024 * 1024)
            val format = DecimalFormat("#.00")
            format.roundingMode = RoundingMode.HALF_UP
            format.format(tempResult) + "MB"
        }
    }

    /**
     * Builds a multi-line "label: Vversion" summary of current versions. For a normal list each
     * line ends with "\n", so the result has a trailing newline. The whitelist early returns below
     * have no "V" prefix, no space and no trailing newline. A null device bean matches neither
     * whitelist and is treated as having no MQTT communication.
     */
    fun buildVersionSummary(context: Context, list: List<UpgradeInfoBean>, devId: String): String {
        val size = list.size
        val mStringBuilder = StringBuilder()
        val whiteListNormalPidList = listOf(
            "oa5axm0slgzmqydt",
            "ryrd3e8xltqoakq5",
            "ua5nwhpgt58y9mcw",
            "0n6hy9vkhi97pkgw",
            "kmqnsqujolferjrw",
            "nfrjaohatsoaskco",
            "6tkakbscrq3ahgvk",
            "odivgzslgs2cf7yf",
        )
        val whiteListWifiBleOrMixPidList = listOf(
            "j8as6gzoc94laln9",
            "wzhayl9zk11wb3sx",
            "umbbx66nt7hxajtd",
        )
        val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
        //特殊白名单产品升级信息展示
        if (whiteListNormalPidList.contains(deviceBean?.productId) && list.isNotEmpty()) {
            // This branch reads the last element, so it runs only for a non-empty list.
            // It returns early unless the last item is PID mode with two or fewer items, which
            // falls through to the general layout below.
            if (list[list.size - 1].upgradeMode == UpgradeModeEnum.OTA) {
                // In OTA mode, only the last entry is shown, whatever the list size.
                return mStringBuilder.append(list[list.size - 1].typeDesc + ":")
                    .append(list[list.size - 1].currentVersion).toString()
            } else {
                if (list[list.size - 1].upgradeMode == UpgradeModeEnum.PID && list.size > 2) {
                    // For a PID last entry with more than two items, a last-entry version of
                    // "1.0.0" hides that entry, so only the second-to-last entry is shown.
                    return if ("1.0.0" == list[list.size - 1].currentVersion) {
                        mStringBuilder.append(list[list.size - 2].typeDesc + ":")
                            .append(list[list.size - 2].currentVersion)
                            .toString()
                    } else {
                        mStringBuilder.append(list[list.size - 2].typeDesc + ":")
                            .append(list[list.size - 2].currentVersion).append("\n")
                            .append(list[list.size - 1].typeDesc + ":")
                            .append(list[list.size - 1].currentVersion)
                            .toString()
                    }
                }
            }
        }
        // For these products, only entries whose typeDesc contains "Wi-Fi" are listed. Each is
        // given the fixed hub Wi-Fi label from resources instead of its own typeDesc. Other
        // entries are skipped, so the result can be "".
        if (whiteListWifiBleOrMixPidList.contains(deviceBean?.productId)) {
            list.forEach {
                if (it.typeDesc?.contains("Wi-Fi") == true) {
                    mStringBuilder.append(context.getString(StringRes9.sewiser_basic_hub_wifi_desc))
                    mStringBuilder.append(":")
                    mStringBuilder.append(" ")
                    mStringBuilder.append("V")
                    mStringBuilder.append(it.currentVersion)
                    mStringBuilder.append("\n")
                }
            }

        } else if (size > 1) {
            // Devices with MQTT communication leave out their Wi-Fi entries. All other multi-entry
            // devices list every entry.
            if (deviceBean?.isHasMqttCommunication == true) {
                list.filter {
                    !it.typeDesc.contains("Wi-Fi")
                }.forEach {
                    mStringBuilder.append(it.typeDesc)
                    mStringBuilder.append(":")
                    mStringBuilder.append(" ")
                    mStringBuilder.append("V")
                    mStringBuilder.append(it.currentVersion)
                    mStringBuilder.append("\n")
                }
            } else {
                list.forEach {
                    mStringBuilder.append(it.typeDesc)
                    mStringBuilder.append(":")
                    mStringBuilder.append(" ")
                    mStringBuilder.append("V")
                    mStringBuilder.append(it.currentVersion)
                    mStringBuilder.append("\n")
                }
            }
        } else if (size == 1) {
            // A single entry is shown as just "V" plus its version, with no type label.
            mStringBuilder.append("V")
            mStringBuilder.append(list[0].currentVersion)
            mStringBuilder.append("\n")
        }
        return mStringBuilder.toString()
    }

    /**
     * Returns "" for Wiser PID upgrades, including the vacuous case noted on
     * hasPidUpgradeForWiserDevice. Otherwise it sums fileSize over entries with upgradeStatus 1
     * and formats the total. It also returns "" when no entry has that status.
     */
    fun getTotalFileSizeText(list: List<UpgradeInfoBean>, devId: String): String {
        //过滤掉wiser PID升级不展示文件大小
         if (hasPidUpgradeForWiserDevice(list, devId)){
             return ""
         }else{
             val filter = filterByStatus(list, 1)
             return if (filter.isNotEmpty()) {
                 var totalSize = 0L
                 filter.forEach {
                     totalSize += it.fileSize
                 }
                 return formatFileSize(totalSize)
             } else {
                 return ""
             }
         }
    }

    /**
     * An entry matches when its status equals any of the given values. Calling this with no status
     * values returns an empty list.
     */
    fun filterByStatus(list: List<UpgradeInfoBean>, vararg status: Int): List<UpgradeInfoBean> =
        list.filter { status.contains(it.upgradeStatus) }

    /**
     * A null list gives false, as does a list with no entry in status 1 or 2.
     */
    fun hasActiveUpgrade(list: List<UpgradeInfoBean>?): Boolean =
        list?.any { it.upgradeStatus == 1 || it.upgradeStatus == 2 } == true

    /**
     * Accepts 1, 9 and every value from 10 to 19 inclusive.
     */
    fun isSupportedUpgradeType(type: Int): Boolean =
        type == 1 || type == 9 || (type in 10..19)

    /**
     * An empty list gives true, because all() holds vacuously.
     */
    fun isAllControllable(list: List<UpgradeInfoBean>): Boolean =
        list.all { it.controlType != 0 }
}
