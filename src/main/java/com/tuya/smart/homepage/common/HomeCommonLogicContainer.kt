package com.tuya.smart.homepage.common

import android.app.Activity
import android.os.Handler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.android.base.event.NetWorkStatusEventModel
import com.tuya.smart.homepage.simple.SimpleLifecycleWrapper
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.tuya.smart.sdk.TuyaSdk
import unnamed.BlockLog
import unnamed.CommonLogicLoader
import unnamed.HomeEventManager
import unnamed.HomeFragmentCallback
import unnamed.ServiceLocator

/**
 * Registers itself with the event manager, the activity lifecycle and the SDK event bus on
 * construction. onDestroy later removes it from the lifecycle and the bus.
 */
internal class HomeCommonLogicContainer(
    private val activity: FragmentActivity,
    private val eventManager: HomeEventManager
) : SimpleLifecycleWrapper(), LogicContainer {

    private val tag = this::class.java.simpleName

    init {
        eventManager.attach(this)
        activity.lifecycle.addObserver(this)
        TuyaSdk.getEventBus().register(this)
    }

    /**
     * Task names started on each onResume and on network recovery. ArrayList keeps duplicates, so
     * a name added twice starts twice per pass, and remove drops only one copy.
     */
    private val autoStartTasks: ArrayList<String> by lazy {
        arrayListOf("config", "device_limit", "privacy_and_logoff")
    }

    private val handler by lazy {
        // The no-argument Handler binds to the looper of the thread that first touches this lazy
        // property.
        Handler()
    }

    private val autoStartRunner by lazy {
        Runnable {
            BlockLog.logBlock(tag, "auto start home_data")
            // Added before starting so later resumes and network recoveries start home_data again.
            autoStartTasks.add("home_data")
            eventManager.startTask("home_data")
        }
    }

    private val fragmentCallback: HomeFragmentCallback by lazy {
        object : HomeFragmentCallback {
            override fun onFragmentReady(activity: Activity, fragment: Fragment) {
                BlockLog.logBlock(tag, "remove home_data auto start runner")
                // Once the fragment is ready, the 2000 ms timer is cancelled and no longer starts
                // home_data.
                handler.removeCallbacks(autoStartRunner)
            }
        }
    }

    var started = false

    private var pendingStartRunnable: Runnable? = null

    override fun onCreate(owner: LifecycleOwner) {
        CommonLogicLoader(activity, this)
        // Only the delayed post is armed here. The runner itself is posted from onStart.
        pendingStartRunnable = Runnable {
            handler.postDelayed(autoStartRunner, 2000)
        }
        ServiceLocator.findService<Any>(AbsHomepageTriggerService::class.java.name)?.let {
            (it as AbsHomepageTriggerService).addHomeFragmentCallback(fragmentCallback)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Cancels any pending auto start first, so the runner cannot fire after teardown.
        handler.removeCallbacks(autoStartRunner)
        eventManager.stop()
        eventManager.clear()
        activity.lifecycle.removeObserver(this)
        TuyaSdk.getEventBus().unregister(this)
        ServiceLocator.findService<Any>(AbsHomepageTriggerService::class.java.name)?.let {
            (it as AbsHomepageTriggerService).removeHomeFragmentCallback(fragmentCallback)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        eventManager.initialize()
        // Runs at most once. Clearing it keeps later onStart calls from posting the runner again.
        pendingStartRunnable?.run()
        pendingStartRunnable = null
    }

    override fun onPause(owner: LifecycleOwner) {
        started = false
    }

    override fun onResume(owner: LifecycleOwner) {
        autoStartTasks.forEach {
            BlockLog.logBlock(tag, "start task => $it")
            eventManager.startTask(it)
        }
        started = true
    }

    override fun addAutoStartTask(type: String) {
        autoStartTasks.add(type)
    }

    override fun removeAutoStartTask(type: String) {
        BlockLog.logBlock(tag, "removeFromAutoStart => $type")
        autoStartTasks.remove(type)
    }

    fun onEvent(eventModel: NetWorkStatusEventModel) {
        // Restarts tasks only while started is true, that is after onResume and before onPause.
        if (eventModel.isAvailable && started) {
            BlockLog.logBlock(tag, "network restored, start remain tasks")
            autoStartTasks.forEach {
                eventManager.startTask(it)
            }
        }
    }
}
