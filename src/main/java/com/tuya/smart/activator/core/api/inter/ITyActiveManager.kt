/*
 * Declares starting activation from a builder and stopping it.
 */
package com.tuya.smart.activator.core.api.inter

import unnamed.ActivatorBuilder

interface ITyActiveManager {
    fun startActive(builder: ActivatorBuilder)
    fun stopActive()
}
