package com.tuya.smart.ota.ui.kit.bean

/** Asks the user to confirm an upgrade; [next] runs only when the upgrade may start. */
interface IUpgradeChecker {
    fun check(next: (() -> Unit)?)
}
