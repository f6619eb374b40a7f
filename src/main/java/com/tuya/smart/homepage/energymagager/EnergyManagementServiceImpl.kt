/*
 * Provides the energy management API for a fragment, gated by a feature flag, and fans visibility
 * changes out to listeners. The flag reads a boolean resource as the default for a ConfigStore
 * lookup. Only a true result, on a fragment with a context or one that is added and not detached,
 * yields an EnergyManagementPlugin; every other case returns null.
 */
package com.tuya.smart.homepage.energymagager

import androidx.fragment.app.Fragment
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.home.service.R
import com.tuya.smart.homepage.api.VisibilityListener
import com.tuya.smart.homepage.energy.management.api.AbsEnergyManagementService
import com.tuya.smart.homepage.energy.management.api.EnergyManagementApi
import com.tuya.smart.tymodule_annotation.TYService
import unnamed.ConfigStore
import unnamed.EnergyManagementPlugin

@TYService
class EnergyManagementServiceImpl : AbsEnergyManagementService() {

    companion object {
        private val TAG = EnergyManagementServiceImpl::class.java.simpleName
    }

    private val visibilityListeners: MutableList<VisibilityListener> = mutableListOf()

    override fun createEnergyApi(fragment: Fragment): EnergyManagementApi? {
        val isEnergyManagementSupported =
            fragment.resources.getBoolean(R.bool.is_energy_support)
        L.w(TAG, "LocalConfig is_energy_support: $isEnergyManagementSupported")

        // With the resource true but ConfigStore returning false, the method logs and returns
        // null.
        val value = ConfigStore.getBoolean(
            "is_energy_support",
            isEnergyManagementSupported
        )
        L.w(TAG, "PackConfig, is_energy_support: $value")
        if (!value) {
            L.w(TAG, "Can't obtain  EnergyManagementApi, is_energy_support: $value")
            return null
        }

        if (fragment.context != null || (fragment.isAdded && !fragment.isDetached)) {
            return EnergyManagementPlugin.newInstance(fragment.requireContext(), fragment)
        }

        return null
    }

    override fun notifyVisibilityChanged(visibility: Int) {
        for (listener in visibilityListeners) {
            // Each listener is guarded separately, so one that throws is logged and the rest still
            // run.
            try {
                listener.onVisibilityChanged(visibility)
            } catch (e: Exception) {
                L.e(TAG, e.message, e)
            }
        }
    }
}
