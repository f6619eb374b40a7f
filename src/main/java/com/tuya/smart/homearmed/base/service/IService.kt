package com.tuya.smart.homearmed.base.service

/** A service of the home-security module: it lets go of what it holds when it is destroyed. */
interface IService {
    fun onDestroy()
}
