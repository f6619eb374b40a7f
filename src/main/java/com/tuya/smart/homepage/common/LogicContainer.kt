/*
 * Lets tasks be added to or removed from automatic restarts.
 */
package com.tuya.smart.homepage.common

interface LogicContainer {
    fun addAutoStartTask(type: String)
    fun removeAutoStartTask(type: String)
}
