/*
 * Base for group models behind IProxyGroupModel. It holds four optional callbacks and sends each
 * of the interface steps a, b, d and e to a fixed sequence of open hooks, which do nothing by
 * default. onDestroy releases the callbacks. A subclass overrides only the hooks it needs, but
 * every hook of a step runs with the same callback in the listed order, so overriding two hooks of
 * one step makes both run for one call. c answers false unless a subclass overrides it.
 */
package unnamed

import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.group_usecase_api.core.model.IProxyGroupModel
import com.tuya.group_usecase_api.core.result.IGroupResult
import com.tuya.smart.sdk.api.ITuyaDataCallback

abstract class AbsGroupModel(x: MeshGroupBuilder) : IProxyGroupModel {
    /**
     * The JVM names on this property's accessors keep them apart from the explicit getter and
     * setter functions below, which would otherwise produce the same JVM signatures. Kotlin code
     * reaches the property directly, and Java code can use either form.
     */
    @get:JvmName("groupResultCallbackField") @set:JvmName("groupResultCallbackField")
    var groupResultCallback: ITuyaDataCallback<IGroupResult>? = null
    @get:JvmName("groupDeviceCallbackField") @set:JvmName("groupDeviceCallbackField")
    var groupDeviceCallback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>? =
        null
    @get:JvmName("deviceListCallbackField") @set:JvmName("deviceListCallbackField")
    var deviceListCallback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>? =
        null
    @get:JvmName("secondResultCallbackField") @set:JvmName("secondResultCallbackField")
    var secondResultCallback: ITuyaDataCallback<IGroupResult>? = null

    /**
     * The explicit accessors return or replace the stored value, which is null before any set and
     * again after onDestroy.
     */
    fun getGroupResultCallback(): ITuyaDataCallback<IGroupResult>? {
        return groupResultCallback
    }

    fun getGroupDeviceCallback(): ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>? {
        return groupDeviceCallback
    }

    fun getDeviceListCallback(): ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>? {
        return deviceListCallback
    }

    fun getSecondResultCallback(): ITuyaDataCallback<IGroupResult>? {
        return secondResultCallback
    }

    fun setGroupResultCallback(callback: ITuyaDataCallback<IGroupResult>?) {
        this.groupResultCallback = callback
    }

    fun setGroupDeviceCallback(deviceCallback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>?) {
        groupDeviceCallback = deviceCallback
    }

    fun setDeviceListCallback(deviceListCallback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>?) {
        this.deviceListCallback = deviceListCallback
    }

    fun setSecondResultCallback(secondResultCallback: ITuyaDataCallback<IGroupResult>?) {
        this.secondResultCallback = secondResultCallback
    }

    // The steps of IGroupModel; each model does a step under its own name and leaves the others
    // empty.
    override fun a(callback: ITuyaDataCallback<IGroupResult>) {
        // createGroup runs before cancelOperation, both with the caller's callback. With no
        // overrides neither one calls it, so the caller gets no answer.
        createGroup(callback)
        cancelOperation(callback)
    }

    /**
     * Runs add, remove and then update in that order. A subclass that overrides more than one of
     * these gets all of them for a single call.
     */
    override fun b(callback: ITuyaDataCallback<IGroupResult>) {
        addDevicesToGroup(callback)
        removeDevicesFromGroup(callback)
        updateGroup(callback)
    }

    /**
     * Constant false unless a subclass overrides it.
     */
    override fun c(): Boolean = false

    /**
     * Four hooks share the one device-list callback in this order. Each override must decide
     * whether to answer it, because the base never does.
     */
    override fun d(callback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>) {
        getGroupDeviceDetails(callback)
        fetchGroupDevices(callback)
        loadGroupDevices(callback)
        getGroupDevices(callback)
    }

    /**
     * Six hooks run in order, and cancelFetch comes last, after the fetch hooks have been started
     * with the same callback.
     */
    override fun e(callback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>) {
        getBeaconDevices(callback)
        fetchDeviceGroupDevices(callback)
        loadDeviceGroupDevices(callback)
        getCandidateDevices(callback)
        fetchMeshGroupDevices(callback)
        cancelFetch(callback)
    }

    /**
     * createGroup and updateGroup are interface members given empty bodies here; the rest are open
     * hooks declared by this class.
     */
    override fun createGroup(callback: ITuyaDataCallback<IGroupResult>) {}
    open fun cancelOperation(callback: ITuyaDataCallback<IGroupResult>) {}
    open fun addDevicesToGroup(callback: ITuyaDataCallback<IGroupResult>) {}
    open fun removeDevicesFromGroup(callback: ITuyaDataCallback<IGroupResult>) {}
    override fun updateGroup(callback: ITuyaDataCallback<IGroupResult>) {}
    open fun getGroupDeviceDetails(callback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>) {}
    open fun fetchGroupDevices(callback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>) {}
    open fun loadGroupDevices(callback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>) {}
    open fun getGroupDevices(callback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>) {}
    open fun getBeaconDevices(callback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>) {}
    open fun fetchDeviceGroupDevices(callback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>) {}
    open fun loadDeviceGroupDevices(callback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>) {}
    open fun getCandidateDevices(callback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>) {}
    open fun fetchMeshGroupDevices(callback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>) {}
    open fun cancelFetch(callback: ITuyaDataCallback<MutableList<GroupDeviceDetailBean>>) {}

    /**
     * Clears only the four stored callbacks so they are not kept after teardown. It does not stop
     * work a subclass started, and that work may still hold the callback passed to a step.
     */
    override fun onDestroy() {
        groupResultCallback = null
        groupDeviceCallback = null
        deviceListCallback = null
        secondResultCallback = null
    }
}
