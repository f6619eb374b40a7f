// Stand-in for the pairing kit's Wi-Fi accessory page contract: the page that waits for the
// accessory to join the home shows the status its presenter reports (0 when the wait ran out).
package com.tuya.smart.activator.ui.body.ui.contract

interface WifiAccessoryContract {
    interface View {
        fun showStatus(status: Int)
    }
}
