/*
 * Exposes the homepage block service by forwarding every call to one lazily created
 * HomeEventManager. bindActivity builds a HomeCommonLogicContainer that shares that same manager.
 * Observers tied to a lifecycle owner are wrapped in LifecycleAwareObserver and added on the main
 * thread.
 */
package com.tuya.smart.homepage.common

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.api.EventHandler
import com.tuya.smart.tymodule_annotation.TYService
import unnamed.ExecutorHolder
import unnamed.HomeEventManager

@TYService
class HomeCommonServiceImpl : AbsHomeCommonLogicService() {

    /**
     * Runs the task inline on the main thread. From any other thread it is queued, so the observer
     * is added after the caller returns.
     */
    private fun runOnMainThread(runnable: Runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            runnable.run()
        } else {
            ExecutorHolder.mainThread().execute(runnable)
        }
    }

    private val tag = this::class.java.simpleName
    /**
     * One manager per service instance, shared by every bound activity, block and observer.
     */
    private val eventManager by lazy {
        HomeEventManager()
    }

    override fun removeBlocks(vararg name: String) {
        eventManager.unbindBlocks(*name)
    }

    override fun bindActivity(fragmentActivity: FragmentActivity) {
        // The container registers itself while it is built, so no reference is kept here. Each
        // call creates another container, even for the same activity.
        HomeCommonLogicContainer(fragmentActivity, eventManager)
    }

    override fun <T> observeBlock(blockName: String, observer: Observer<T>) {
        eventManager.addObserver(blockName, observer)
    }

    override fun <T> observeBlockForever(blockName: String, observer: Observer<T>) {
        eventManager.removeObserver(blockName, observer)
    }

    override fun <T> observeBlockOnResume(
        blockName: String,
        observer: Observer<T>,
        lifecycleOwner: LifecycleOwner,
        onlyResume: Boolean
    ) {
        // The main-thread hop is needed because the wrapper adds itself to the owner's Lifecycle
        // as it is built, and androidx Lifecycle expects that on the main thread.
        runOnMainThread(Runnable {
            eventManager.addObserver(
                blockName,
                LifecycleAwareObserver(blockName, observer, lifecycleOwner, onlyResume)
            )
        })

    }

    override fun <T> observeBlockWithOwner(
        blockName: String,
        observer: Observer<T>,
        lifecycleOwner: LifecycleOwner
    ) {
        // With onlyResume false every change passes. The owner only ends the registration when it
        // is destroyed.
        runOnMainThread(Runnable {
            eventManager.addObserver(
                blockName,
                LifecycleAwareObserver(blockName, observer, lifecycleOwner, false)
            )
        })

    }

    override fun registerBlock(logic: BaseLogicBlock) {
        // The block is keyed by the name it reports itself.
        eventManager.addHandler(logic.getBlockName(), logic)
    }

    override fun unregisterHandler(type: String, handler: EventHandler) {
        eventManager.removeHandler(type, handler)
    }

    override fun executeBlock(blockName: String, bundle: Bundle?) {
        eventManager.dispatchToHandler(blockName, bundle)
    }

    override fun resumeBlocks(vararg name: String) {
        eventManager.removeBlocks(*name)
    }
}
