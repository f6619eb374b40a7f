package com.tuya.smart.homepage.menu.api

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * Read a switch once with isSwitchOn, or follow its changes with observeSwitch, whose callbacks
 * are tied to the given lifecycleOwner.
 */
interface IHomePageMenuService {

    /**
     * Indicate whether the feature is working.
     *
     * @param name Feature name which characterize uniquely.
     * @return True if the feature is working, otherwise false.
     */
    fun isSwitchOn(name: String): Boolean

    /**
     * Observing the feature works.
     *
     * @param name Feature name which characterize uniquely.
     * @param lifecycleOwner Component responsible for the executing of observer callback.
     * @param observer Callback when the feature works.
     */
    fun observeSwitch(name: String, lifecycleOwner: LifecycleOwner, observer: Observer<Boolean>)
}
