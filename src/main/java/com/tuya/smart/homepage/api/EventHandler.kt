/*
 * Contract for handlers taking a Bundle, returning a boolean and reporting a priority.
 */
package com.tuya.smart.homepage.api

import android.os.Bundle

interface EventHandler {
    fun handleEvent(bundle: Bundle?): Boolean
    fun getPriority() : Int
}
