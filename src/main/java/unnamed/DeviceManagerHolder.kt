package unnamed

import com.tuya.smart.activator.relation.api.TyActivatorCommonBizInterface
import com.tuya.smart.activator.relation.api.bean.TyActivatorSubRelationBean
import com.tuya.smart.activator.relation.api.callback.IDataCallBack
import com.tuya.smart.activator.relation.api.callback.IRelationDeviceStatusChangeListener
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.family.base.api.bean.RoomAuthBean
import com.tuya.smart.family.base.api.bean.SceneAuthBean
import com.tuya.smart.family.member.callback.IFamilyMemberDataCallback
import com.tuya.smart.family.member.callback.IFamilyMemberResultCallback
import com.tuya.smart.home.sdk.bean.scene.SceneBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.family.member.domain.usecase.IAddMemberUseCase
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.BlueMeshBean
import com.tuya.smart.sdk.bean.SigMeshBean
import com.tuya.smart.sdk.bean.DeviceBean

/** The current home as the pairing code reaches it: its id (family service) and its pairing tokens (SDK activator). */
object DeviceManagerHolder : TyActivatorCommonBizInterface {
    @JvmStatic
    fun getInstance(): DeviceManagerHolder = this

    /** The family member use case (adding a member with its rooms and scenes). */
    fun getMemberUseCase(): IAddMemberUseCase = AddMemberUseCaseImpl.create()

    /** A member's room and scene authorisations. */
    fun getMemberManager(): MemberManager = MemberManager

    /** The BLE meshes of the current home. */
    fun getMeshList(): List<BlueMeshBean> = HomeManagerHolder.getBlueMeshList()

    /** The current home's BLE mesh, read from the cloud; a home without one is an invalid parameter. */
    fun requestBlueMeshBean(callback: IDataCallBack<BlueMeshBean>) {
        TuyaHomeSdk.newHomeInstance(HomeManagerHolder.getCurrentHomeId()).getHomeDetail(object : ITuyaHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) {
                val mesh = bean?.meshList?.firstOrNull()
                if (mesh != null) callback.onSuccess(mesh) else callback.onError(ActivatorErrorCode.INVALID_PARAMETER.errorCode, "")
            }
            override fun onError(errorCode: String, errorMsg: String) = callback.onError(errorCode, errorMsg)
        })
    }

    /** The cloud requests of pairing. */
    fun getNetworkInterface(): BusinessHolder = BusinessHolder()

    /** The SDK home listeners standing for each registered device status listener, with their home. */
    private val statusListeners = HashMap<IRelationDeviceStatusChangeListener, Pair<Long, ITuyaHomeStatusListener>>()

    /** Tells the listener of the devices that join the current home, until it is unregistered. */
    override fun registerDeviceStatusListener(listener: IRelationDeviceStatusChangeListener) {
        unregisterDeviceStatusListener(listener)
        val homeId = HomeManagerHolder.getCurrentHomeId()
        val homeListener = object : ITuyaHomeStatusListener {
            override fun onDeviceAdded(devId: String?) = listener.onDeviceAdded(devId)
            override fun onDeviceRemoved(devId: String?) = listener.onDeviceRemoved(devId)
            override fun onGroupAdded(groupId: Long) = listener.onGroupAdded(groupId)
            override fun onGroupRemoved(groupId: Long) = listener.onGroupRemoved(groupId)
            override fun onMeshAdded(meshId: String?) = listener.onMeshAdded(meshId)
        }
        statusListeners[listener] = Pair(homeId, homeListener)
        TuyaHomeSdk.newHomeInstance(homeId).registerHomeStatusListener(homeListener)
    }

    override fun unregisterDeviceStatusListener(listener: IRelationDeviceStatusChangeListener) {
        val (homeId, homeListener) = statusListeners.remove(listener) ?: return
        TuyaHomeSdk.newHomeInstance(homeId).unRegisterHomeStatusListener(homeListener)
    }

    override fun getDeviceBean(devId: String): DeviceBean? = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)

    /** The SDK's cached data of the homes (devices, groups, rooms). */
    fun getDataInstance() = TuyaHomeSdk.getDataInstance()

    object MemberManager {
        fun queryRoomAuthList(uid: Long, familyId: Long, callback: IFamilyMemberDataCallback<List<RoomAuthBean>>) {
            TuyaHomeSdk.getMemberInstance().queryAuthRoomList(familyId, uid, object : ITuyaDataCallback<List<Long>> {
                override fun onSuccess(result: List<Long>) = callback.onSuccess(result.map { RoomAuthBean(it) })
                override fun onError(errorCode: String, errorMessage: String) = callback.onError(errorCode, errorMessage)
            })
        }

        fun querySceneAuthList(uid: Long, familyId: Long, callback: IFamilyMemberDataCallback<List<SceneAuthBean>>) {
            TuyaHomeSdk.getMemberInstance().queryAuthSceneList(familyId, uid, object : ITuyaDataCallback<List<String>> {
                override fun onSuccess(result: List<String>) = callback.onSuccess(result.map { SceneAuthBean(it) })
                override fun onError(errorCode: String, errorMessage: String) = callback.onError(errorCode, errorMessage)
            })
        }

        /** The home's scenes, each marked when the member may run it. */
        fun getSceneAuthList(homeId: Long, memberId: Long, callback: IFamilyMemberDataCallback<List<SceneAuthBean>>) {
            TuyaHomeSdk.getSceneManagerInstance().getSceneList(homeId, object : ITuyaResultCallback<List<SceneBean>> {
                override fun onSuccess(scenes: List<SceneBean>) {
                    TuyaHomeSdk.getMemberInstance().queryAuthSceneList(homeId, memberId, object : ITuyaDataCallback<List<String>> {
                        override fun onSuccess(result: List<String>) = callback.onSuccess(scenes.map {
                            SceneAuthBean(it.id, it.name, it.background, it.displayColor, it.id in result).apply { ruleGenre = it.ruleGenre }
                        })
                        override fun onError(errorCode: String, errorMessage: String) = callback.onError(errorCode, errorMessage)
                    })
                }
                override fun onError(errorCode: String, errorMessage: String) = callback.onError(errorCode, errorMessage)
            })
        }

        /** The scenes (by rule id) that the member may run from now on. */
        fun saveSceneAuthList(homeId: Long, memberId: Long, ruleIds: List<String>, callback: IFamilyMemberResultCallback) {
            TuyaHomeSdk.getMemberInstance().saveAuthSceneList(homeId, memberId, ruleIds, object : IResultCallback {
                override fun onSuccess() = callback.onSuccess()
                override fun onError(errorCode: String, errorMessage: String) = callback.onError(errorCode, errorMessage)
            })
        }
    }

    object HomeManagerHolder {
        @JvmStatic
        fun getInstance(): HomeManagerHolder = this

        /** The pairing kit's view of the current home: its devices and who is told when they join. */
        fun bizInterface(): TyActivatorCommonBizInterface = DeviceManagerHolder

        fun getCurrentHomeId(): Long =
            (ServiceLocator.getServiceManager().findService(AbsFamilyService::class.java.name) as AbsFamilyService?)?.currentHomeId ?: 0

        /** The devices of the current home. */
        fun getDeviceList(): List<DeviceBean> = TuyaHomeSdk.getDataInstance().getHomeDeviceList(getCurrentHomeId()) ?: emptyList()

        /** Ids of the home's devices that the lightning search asks to look around them. */
        fun getHistoryDevices(): List<String> = getDeviceList().map { it.devId }

        /** The same ids from the home as last cached (its HomeBean), for when the device list is empty. */
        fun getCachedDevices(): List<String> =
            TuyaHomeSdk.getDataInstance().getHomeBean(getCurrentHomeId())?.deviceList.orEmpty().map { it.devId }

        /** The devices of the current home whose meta marks them with this attribute. */
        fun getDeviceListByAttr(attr: String): List<DeviceBean> = getDeviceList().filter { it.meta?.get(attr) == true }

        /** Ids of the devices that help a new device join without its password (marked "supportAssistActive"). */
        val freePassDevices: List<String>
            get() = getDeviceListByAttr("supportAssistActive").map { it.devId }

        /** Ids of the home's gateways (devices that others hang under), which look for new sub-devices. */
        val gwRouterDevices: List<String>
            get() = getDeviceList().let { all -> all.filter { gw -> all.any { it.parentDevId == gw.devId } }.map { it.devId } }

        /**
         * Devices that joined the home with its pairing token: the current home is read again from
         * the cloud, so that its device list holds them.
         */
        fun addDevices(devIds: List<String>, callback: IResultCallback) {
            TuyaHomeSdk.newHomeInstance(getCurrentHomeId()).getHomeDetail(object : ITuyaHomeResultCallback {
                override fun onSuccess(bean: HomeBean?) = callback.onSuccess()
                override fun onError(errorCode: String, errorMsg: String) = callback.onError(errorCode, errorMsg)
            })
        }

        /** The rooms of the current home, as the pairing result page offers them. */
        fun getRoomRelations(): List<TyActivatorSubRelationBean>? =
            TuyaHomeSdk.getDataInstance().getHomeRoomList(getCurrentHomeId())?.map { TyActivatorSubRelationBean(it.roomId, it.name) }

        /** The room that this device is in, or null when it is in none. */
        fun getDeviceRelation(devId: String): TyActivatorSubRelationBean? =
            TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId)?.let { TyActivatorSubRelationBean(it.roomId, it.name) }

        fun addDeviceToRoom(roomId: Long, devId: String, callback: IResultCallback) =
            TuyaHomeSdk.newRoomInstance(roomId).addDevice(devId, callback)

        fun getBlueMeshList(): List<BlueMeshBean> =
            TuyaHomeSdk.getDataInstance().getHomeBean(getCurrentHomeId())?.meshList ?: emptyList()

        fun getSigMeshList(): List<SigMeshBean> =
            TuyaHomeSdk.getDataInstance().getHomeBean(getCurrentHomeId())?.sigMeshList ?: emptyList()

        fun getActivatorToken(callback: IDataCallBack<String>) {
            TuyaPluginFacade.getActivatorInstance2().getActivatorToken(getCurrentHomeId(), object : ITuyaDataCallback<String> {
                override fun onSuccess(result: String) = callback.onSuccess(result)
                override fun onError(errorCode: String, errorMessage: String) = callback.onError(errorCode, errorMessage)
            })
        }
    }
}
