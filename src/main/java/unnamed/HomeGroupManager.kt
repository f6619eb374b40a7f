/*
 * Exposes the home, group, device and mesh services of the Tuya SDK as one process-wide object,
 * and looks each one up lazily on first use. Most methods read the current home id from the
 * relation service. They then either ask a plugin for a group or device handle, or read cached
 * beans. When a plugin is absent, handle getters return null, list getters a new empty list and
 * name getters an empty string. Create and query calls then return without invoking their
 * callback. The alias block near the end only forwards to the methods above.
 */
package unnamed

import com.tuya.sdk.core.PluginManager
import com.tuya.sdk.user.api.ITuyaUserAggregationPlugin
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup
import com.tuya.smart.android.blemesh.builder.MeshLocalGroupBuilder
import com.tuya.smart.businessinject.api.cache.ITYRelationCacheByGid
import com.tuya.smart.commonbiz.relation.api.AbsRelationService
import com.tuya.smart.home.sdk.api.ITuyaHome
import com.tuya.smart.home.sdk.api.ITuyaHomePatch
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean
import com.tuya.smart.home.sdk.builder.GroupCreateBuilder
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin
import com.tuya.smart.interior.api.ITuyaDevicePlugin
import com.tuya.smart.interior.api.ITuyaGroupPlugin
import com.tuya.smart.interior.api.ITuyaHomePlugin
import com.tuya.sdk.user.api.ITuyaUserDomainManager as IUserDomainPlugin
import com.tuya.smart.interior.device.ITuyaGroupCache
import com.tuya.smart.sdk.api.ITuyaGroup
import com.tuya.smart.sdk.api.ITuyaWifiGroup
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager
import com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.sdk.bean.GroupDeviceBean

object HomeGroupManager {

    /**
     * Resolved by class name and cast with a nullable cast. A null lookup stays null, but an
     * object of another type would throw ClassCastException on first access.
     */
    val mFamilyRelation: AbsRelationService? by lazy { ServiceLocator.resolve(
        AbsRelationService::class.java.name
    ) as AbsRelationService? }

    /**
     * Like each lazy property here, the initializer runs once and thread-safely under the default
     * lazy mode. Its result is cached even when it is null, so a plugin that is not registered at
     * first access stays null for the life of the process.
     */
    val mTuyaGroupPlugin: ITuyaGroupPlugin? by lazy { PluginManager.service(
        ITuyaGroupPlugin::class.java
    ) }

    val mTuyaDevice: ITuyaDevicePlugin? by lazy { PluginManager.service(
        ITuyaDevicePlugin::class.java
    ) }

    val mTuyaBlueMesh: ITuyaBlueMeshPlugin? by lazy { PluginManager.service(
        ITuyaBlueMeshPlugin::class.java
    ) }

    val mTuyaHomePlugin: ITuyaHomePlugin? by lazy { PluginManager.service(
        ITuyaHomePlugin::class.java
    ) }

    val mTuyaRelationCachePlugin: ITYRelationCacheByGid? by lazy { PluginManager.service(
        ITYRelationCacheByGid::class.java
    ) }

    val mUserAggregationPlugin: ITuyaUserAggregationPlugin? by lazy { PluginManager.service(
        ITuyaUserAggregationPlugin::class.java
    ) }

    /**
     * Uses the classic mesh factory, while newSigMeshDevice is the SIG mesh counterpart. Both
     * return null when the mesh plugin is missing.
     */
    fun localBlueMeshDevice(meshId: String): ITuyaBlueMeshDevice? {
        return mTuyaBlueMesh?.newBlueMeshDeviceInstance(meshId)
    }

    fun newSigMeshDevice(meshId: String): ITuyaBlueMeshDevice? {
        return mTuyaBlueMesh?.newSigMeshDeviceInstance(meshId)
    }

    fun localBlueMeshGroup(localId: String, meshId: String, vendorId: String): ITuyaBlueMeshGroup? {
        return mTuyaBlueMesh?.newBlueMeshLocalGroupInstance(localId, meshId, vendorId)
    }

    fun newBlueMeshGroup(groupId: Long): ITuyaBlueMeshGroup? {
        return mTuyaBlueMesh?.newBlueMeshGroupInstance(groupId)
    }

    fun newSigMeshGroup(groupId: Long): ITuyaBlueMeshGroup? {
        return mTuyaBlueMesh?.newSigMeshGroupInstance(groupId)
    }

    /**
     * Unlike localBlueMeshGroup, this builds a MeshLocalGroupBuilder that also carries the
     * category, device and home. The builder is assembled even when the mesh plugin is missing,
     * and is then discarded.
     */
    fun localBlueMeshLocalGroup(
        localId: String,
        meshId: String,
        vendorId: String,
        homeId: Long,
        devId: String,
        categoryCode: String
    ): ITuyaBlueMeshGroup? {
        val builder = MeshLocalGroupBuilder(localId, meshId, vendorId)
            .setCategoryCode(categoryCode)
            .setDeviceId(devId)
            .setHomeId(homeId)
            .builder()
        val blueMeshPlugin = mTuyaBlueMesh

        return if (blueMeshPlugin != null) {
            blueMeshPlugin.newBlueMeshLocalGroupInstance(builder)
        } else null
    }

    /**
     * The elvis branch returns a fresh ArrayList when the home plugin, its data instance or the
     * mesh list is null. Callers therefore get a mutable list in every case.
     */
    fun meshDeviceBeanList(meshId: String, ): MutableList<DeviceBean> {
        return mTuyaHomePlugin?.dataInstance?.getMeshDeviceList(meshId)
            ?: return ArrayList<DeviceBean>()
    }

    fun sigMeshManager(): ISigMeshManager? {
        return mTuyaBlueMesh?.sigMeshInstance
    }

    /**
     * Unlike the plugin getters, this reads straight from the injected cache and has no null
     * fallback of its own.
     */
    fun tuyaGroup(groupId: Long): ITuyaGroup {
        return BusinessInjectManager.getInstance().getCache().getTuyaGroup(groupId)
    }

    fun newWifiGroup(): ITuyaWifiGroup? {
        return mTuyaDevice?.newWifiGroupInstance()
    }

    fun newWifiGroup(groupId: Long): ITuyaWifiGroup? {
        return mTuyaDevice?.newWifiGroupInstance(groupId)
    }

    fun newZigbeeGroup(): ITuyaZigbeeGroup? {
        return mTuyaDevice?.newZigbeeGroupInstance()
    }

    fun newZigbeeGroup(groupId: Long): ITuyaZigbeeGroup? {
        return mTuyaDevice?.newZigbeeGroupInstance(groupId)
    }

    fun newHomePatch(relationId: Long): ITuyaHomePatch? {
        return mTuyaHomePlugin?.newHomePatchInstance(relationId)
    }

    fun newGroupCache(): ITuyaGroupCache? {
        return mTuyaGroupPlugin?.groupCacheInstance
    }

    /**
     * Two cases lead to the same fresh empty list: there is no current home id, or the relation
     * cache is missing or has no list for that id.
     */
    fun currentHomeDevices(): MutableList<DeviceBean> {
        val homeId = currentHomeId()
        if (homeId != null) {
            val deviceListByGid = mTuyaRelationCachePlugin?.getDeviceListByGid(homeId)
            if (deviceListByGid != null) {
                return deviceListByGid
            }
        }
        return ArrayList<DeviceBean>()
    }

    /**
     * The no-home-id path and the no-patch-or-no-list path both return a new empty list, so the
     * result is never null.
     */
    fun deviceBizPropList(): MutableList<DeviceBizPropBean> {
        val homeId = currentHomeId()
        if (homeId != null) {
            val homePatch = newHomePatch(homeId)
            if (homePatch != null) {
                val deviceBizPropList = homePatch.deviceBizPropList
                if (deviceBizPropList != null) {
                    return deviceBizPropList
                }
            }
            return ArrayList<DeviceBizPropBean>()
        }
        return ArrayList<DeviceBizPropBean>()
    }

    fun groupBeanByGid(groupId: Long): GroupBean? {
        return BusinessInjectManager.getInstance().getCache().getGroupBean(groupId)
    }

    fun groupDeviceListByGid(groupId: Long): MutableList<DeviceBean> {
        return BusinessInjectManager.getInstance().getCache().getGroupDeviceList(groupId)
            ?: return ArrayList()
    }

    fun deviceBean(devId: String): DeviceBean? {
        return BusinessInjectManager.getInstance().getCache().getDeviceBean(devId)
    }

    fun getSubDeviceBeanByNodeId(devId: String, nodeId: String): DeviceBean? {
        return mTuyaHomePlugin?.dataInstance?.getSubDeviceBeanByNodeId(devId, nodeId)
    }

    fun getUserDomainManager(): IUserDomainPlugin? {
        return mUserAggregationPlugin?.userDomainManager
    }

    /**
     * Returns an empty string when the home manager feature is off or the relation cache plugin is
     * missing. With no current home id, the lookup uses 0L as the id. A device with no sub-space
     * also yields an empty string.
     */
    fun getSubSpaceName(devId: String): String {
        if (!FamilyConfigUtil.isHomeManagerSupported()) {
            return ""
        }
        var name = ""
        val relationCache = mTuyaRelationCachePlugin
        if (relationCache != null) {
            val space = relationCache.getSubSpaceByDevice(currentHomeId() ?: 0L, devId)
            name = space?.spaceName ?: ""
        }
        return name
    }

    fun getRelationName(): String {
        return mFamilyRelation?.G() ?: ""
    }

    /**
     * Every home-scoped method here starts from this value. A null value, which includes the case
     * where the relation service is absent, makes the create and query methods return without
     * doing anything.
     */
    fun currentHomeId(): Long? {
        return mFamilyRelation?.V0()
    }

    fun home(relationId: Long): ITuyaHome? {
        return mTuyaHomePlugin?.newHomeInstance(relationId) ?: null
    }

    //创建组
    fun createGroup(
        productId: String?,
        name: String?,
        devIdList: List<String>?,
        callback: ITuyaResultCallback<Long?>?,
    ) {
        // If either the current home id or the home instance is null, nothing is sent and callback
        // is never called. The other create and query methods below follow the same pattern.
        val homeId = currentHomeId()
        if (homeId != null) {
            val home = this.home(homeId)
            if (home != null) {
                home.createGroup(productId, name, devIdList, callback)
            }
        }
    }

    //创建zigbee子设备组
    fun createZigbeeGroup(
        productId: String?,
        parentId: String?,
        name: String?,
        callback: ITuyaResultCallback<CloudZigbeeGroupCreateBean?>?,
    ) {
        val homeId = currentHomeId()
        if (homeId != null) {
            val home = this.home(homeId)
            if (home != null) {
                home.createZigbeeGroup(productId, parentId, name, callback)
            }
        }
    }

    //创建通用组
    fun createCommonGroup(builder: GroupCreateBuilder?, callback: ITuyaResultCallback<Long>?) {
        val homeId = currentHomeId()
        if (homeId != null) {
            val home = this.home(homeId)
            if (home != null) {
                home.createCommonGroup(builder, callback)
            }
        }
    }

    //查询可以加入组的设备
    fun queryDeviceListToAddGroup(groupId: Long, productId: String?, callback: ITuyaResultCallback<List<GroupDeviceBean?>?>?) {
        val homeId = currentHomeId()
        if (homeId != null) {
            val home = this.home(homeId)
            if (home != null) {
                home.queryDeviceListToAddGroup(groupId, productId, callback)
            }
        }
    }

    // The names the group models call these by.
    val instance: HomeGroupManager get() = this

    /**
     * Without this rename, the property getter would compile to getCurrentHomeId() and clash on
     * the JVM with the function of that name below. It is therefore exposed as currentHomeIdValue.
     */
    @get:JvmName("currentHomeIdValue")
    val currentHomeId: Long? get() = currentHomeId()

    fun getCurrentHomeId(): Long? = currentHomeId()

    /**
     * There is no clash here: the function currentHomeDevices() keeps its own JVM name, which
     * differs from this property's getCurrentHomeDevices getter.
     */
    val currentHomeDevices: MutableList<DeviceBean> get() = currentHomeDevices()

    fun getDeviceBean(devId: String): DeviceBean? = deviceBean(devId)

    /**
     * Same lookup as getDeviceBean. Likewise, getGroupBean3 and getGroupDeviceList2 below do the
     * same as their unnumbered neighbours.
     */
    fun getDeviceBean8(devId: String): DeviceBean? = deviceBean(devId)

    fun getGroupBean(groupId: Long): GroupBean? = groupBeanByGid(groupId)

    fun getGroupBean3(groupId: Long): GroupBean? = groupBeanByGid(groupId)

    fun getGroupDeviceList(groupId: Long): MutableList<DeviceBean> = groupDeviceListByGid(groupId)

    fun getGroupDeviceList2(groupId: Long): MutableList<DeviceBean> = groupDeviceListByGid(groupId)

    fun getMeshDeviceList(meshId: String): MutableList<DeviceBean> = meshDeviceBeanList(meshId)

    fun getCachedTuyaGroup(groupId: Long): ITuyaGroup = tuyaGroup(groupId)

    fun getZigbeeGroupById(groupId: Long): ITuyaZigbeeGroup? = newZigbeeGroup(groupId)

    fun getGroupCache(): ITuyaGroupCache? = newGroupCache()

    fun getDeviceBizPropList(): MutableList<DeviceBizPropBean> = deviceBizPropList()

    /**
     * Forwards to the classic mesh factory, while getSigMeshDevice is the SIG mesh variant.
     */
    fun newBlueMeshDevice(meshId: String): ITuyaBlueMeshDevice? = localBlueMeshDevice(meshId)

    fun getSigMeshDevice(meshId: String): ITuyaBlueMeshDevice? = newSigMeshDevice(meshId)

    fun getSigMeshGroup(groupId: Long): ITuyaBlueMeshGroup? = newSigMeshGroup(groupId)

    fun newBlueMeshLocalGroup(localId: String, meshId: String, vendorId: String): ITuyaBlueMeshGroup? =
        localBlueMeshGroup(localId, meshId, vendorId)

    /**
     * Forwards every argument in order to localBlueMeshLocalGroup, so it also returns null when
     * the mesh plugin is missing.
     */
    fun createMeshLocalGroup(localId: String, meshId: String, vendorId: String, homeId: Long, devId: String, categoryCode: String): ITuyaBlueMeshGroup? =
        localBlueMeshLocalGroup(localId, meshId, vendorId, homeId, devId, categoryCode)

    //查询可以加入zigbee组的设备
    fun queryZigbeeDeviceListToAddGroup(groupId: Long, productId: String?, parentId: String?, callback: ITuyaResultCallback<List<GroupDeviceBean?>?>?) {
        // Returns without calling back in the same way as queryDeviceListToAddGroup when there is
        // no home id or home instance. parentId is passed unchanged to the home's zigbee query.
        val homeId = currentHomeId()
        if (homeId != null) {
            val home = this.home(homeId)
            if (home != null) {
                home.queryZigbeeDeviceListToAddGroup(groupId, productId, parentId, callback)
            }
        }
    }

}
