/*
 * Holds the fields one row of the upgrade list shows. Equality compares the full text built by
 * toString, while the hash uses only devId.
 */
package com.tuya.smart.ota.ui.kit.bean

import android.text.TextUtils
import java.util.Objects

/**
 * 展示升级列表所需要的UI字段
 */
data class UpgradeDevUIBean(val devId: String, // 设备id
                            val devName : String, // 设备名称
                            val devIcon : String,
                            var otaVersionInfo : String,
                            var upgradeDesc : String,
                            var warningRemind : String,
                            var canUpgrade : Boolean,
                            var firmwareType : Int = -1,
                            var otaStatus : Int = 1,
                            var upgradeTipType : Int = 1 // 1: the upgrade can start, 2: one is running
) {
    // 通过字符串表示比较
    override fun equals(other: Any?): Boolean {
        // Any object that is not an UpgradeDevUIBean, including null, is unequal.
        if(other !is UpgradeDevUIBean) {
            return false
        }
        return if( this === other ) {
            true
        } else {
            // Compares the full string forms, so two beans differing in any listed field, such as
            // otaStatus 1 versus 2, are unequal.
            TextUtils.equals(this.toString(), other.toString())
        }
    }

    override fun hashCode(): Int {
        // Uses only devId, so beans for one device share a hash even when equals rejects them.
        return Objects.hash(devId)
    }

    override fun toString(): String {
        // Every constructor property is listed here. Since equals relies on this text, a property
        // left out would be ignored by equality.
        return "UpgradeDevBriefBean{" +
                "devId='" + devId + '\'' +
                ", devName='" + devName + '\'' +
                ", devIcon='" + devIcon + '\'' +
                ", otaVersionInfo='" + otaVersionInfo + '\'' +
                ", upgradeDesc='" + upgradeDesc + '\'' +
                ", warningRemind='" + warningRemind + '\'' +
                ", canUpgrade=" + canUpgrade +
                ", firmwareType=" + firmwareType +
                ", otaStatus=" + otaStatus +
                ", upgradeTipType=" + upgradeTipType +
                '}'
    }
}
