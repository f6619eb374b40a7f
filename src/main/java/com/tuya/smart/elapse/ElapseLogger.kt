/*
 * Defines four log levels as an enum nested in ElapseLogger.
 */
package com.tuya.smart.elapse

interface ElapseLogger {
    enum class LogLevel {
        Slow,
        Error,
        Debug,
        All
    }
}
