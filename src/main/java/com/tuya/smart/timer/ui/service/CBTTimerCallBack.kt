/*
 * An empty interface that declares no members to implement.
 */
package com.tuya.smart.timer.ui.service

interface CBTTimerCallBack
