/*
 * Contract for a service that runs named logic blocks. A caller registers blocks, executes them by
 * name with an optional Bundle, and observes their results through lifecycle Observers. Blocks can
 * be removed and resumed by name. BaseLogicBlock calls unregisterHandler with its block name when
 * its owner is destroyed.
 */
package com.tuya.smart.homepage.api

import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.tuya.smart.api.service.MallServiceApi

abstract class AbsHomeCommonLogicService: MallServiceApi() {

    /**
     * Binds the service to the activity whose blocks it will run.
     */
    abstract fun bindActivity(fragmentActivity: FragmentActivity)

    /**
     * The bundle defaults to null, which is what sendEvent and observeBlock(name) pass.
     */
    abstract fun executeBlock(blockName: String, bundle: Bundle? = null)

    /** Executes the named block with no arguments. */
    fun sendEvent(blockName: String) = executeBlock(blockName)

    /** Runs the named block with no arguments (the classic device list's name for it). */
    fun observeBlock(blockName: String) = executeBlock(blockName)

    abstract fun <T> observeBlockForever(blockName: String, observer: Observer<T>)

    /**
     * Adds an owner-scoped variant, with onlyResume choosing whether delivery is restricted to the
     * resumed state.
     */
    abstract fun <T> observeBlockOnResume(blockName: String, observer: Observer<T>, lifecycleOwner: LifecycleOwner, onlyResume: Boolean)

    abstract fun <T> observeBlockWithOwner(blockName: String, observer: Observer<T>, lifecycleOwner: LifecycleOwner)

    abstract fun <T> observeBlock(blockName: String, observer: Observer<T>)

    abstract fun registerBlock(logic: BaseLogicBlock)

    /**
     * Takes any number of block names, including none.
     */
    abstract fun removeBlocks(vararg name: String)

    abstract fun resumeBlocks(vararg name: String)

    abstract fun unregisterHandler(type: String, handler: EventHandler)
}
