/*
 * Base for logic blocks that must be created on the main thread. A block binds to its owner's
 * lifecycle and handles Bundle events under a fixed block name. handleEvent runs the subclass's
 * processEvent and then returns the proceed flag. When the owner is destroyed, the block removes
 * itself as an observer and unregisters from the home logic service.
 */
package com.tuya.smart.homepage.api

import android.os.Bundle
import android.os.Looper

import androidx.lifecycle.LifecycleOwner

import com.tuya.smart.homepage.simple.SimpleLifecycleWrapper

import unnamed.BlockLog
import unnamed.ServiceLocator

abstract class BaseLogicBlock constructor(lifecycleOwner: LifecycleOwner, blockName: String) : SimpleLifecycleWrapper(), EventHandler {

    /**
     * Returned by handleEvent after every event; true until setProceedAndPriority changes it.
     */
    private var proceed: Boolean = true
    /**
     * Reported by getPriority; -1 until set.
     */
    private var priority: Int = -1
    private val blockName: String = blockName

    init {
        val currThread = Thread.currentThread()
        // The check runs before the observer is added, so a block built off the main thread throws
        // and is never registered.
        if (currThread !== Looper.getMainLooper().thread) {
            throw IllegalStateException("Block must be created on the main thread")
        }
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun getPriority(): Int {
        return priority
    }

    fun getBlockName(): String {
        return blockName
    }

    /**
     * 在生命周期结束时，需要调用自身的销毁方法。
     */
    override fun onDestroy(owner: LifecycleOwner) {
        BlockLog.logBlock("BaseLogicBlock" ,"owner destroy, remove self:" + javaClass.name)
        owner.lifecycle.removeObserver(this)
        // If no service is found, the unregister step is skipped, though the observer is already
        // removed.
        val service = ServiceLocator.findService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?
        service?.unregisterHandler(blockName, this)
    }

    override fun handleEvent(bundle: Bundle?): Boolean {
        processEvent(bundle)
        return proceed
    }

    fun setProceedAndPriority(proceed: Boolean, priority: Int) {
        this.proceed = proceed
        this.priority = priority
    }

    /**
     * 子类实现事件的处理过程
     */
    abstract fun processEvent(bundle: Bundle?)
}
