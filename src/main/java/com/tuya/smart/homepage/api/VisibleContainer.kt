/*
 * Contract for containers that report whether they are currently visible.
 */
package com.tuya.smart.homepage.api

interface VisibleContainer {

    fun isVisible(): Boolean
}
