/*
 * Holds a gateway id and an optional Bundle, both reassignable.
 */
package com.tuya.smart.outdoor.data.api.bean

import android.os.Bundle

data class OutdoorActivatorPanelEvent(var gwId: String, var bundle: Bundle? = null)
