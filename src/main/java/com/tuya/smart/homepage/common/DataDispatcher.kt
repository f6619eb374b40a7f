package com.tuya.smart.homepage.common

/** Hands the value a block produced to the observers of that block. */
interface DataDispatcher {
    fun dispatch(blockName: String, value: Any)
}
