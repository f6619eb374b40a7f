/*
 * Callback fired by PanelActivityMonitor when a watched panel page finishes.
 */
package com.tuya.smart.homepage.common.block.inner

interface OnPanelClose {
    fun onPanelClosed()
}
