/*
 * Builds and manages the cameras shown in a paged multi-camera grid and forwards live-view
 * commands to whichever camera holds focus. The constructor registers for camera events and starts
 * a background load. loadDevices fills allCameras from the given sub-device ids or from a home's
 * "sp" devices, then resetCameras pads the list with invalid placeholders and orders it with
 * arrangePositions. setGridLayout, switchViewType and onRoomChanged rebuild that same cameras list
 * later, while selectPosition moves currentCamera, the target of the talk, mute, snapshot,
 * recording, PTZ and focus calls. Results reach the UI only as handler messages, and onDestroy
 * must be called to unregister and release the loaded cameras.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.tuya.sdk.core.PluginManager
import com.tuya.smart.android.base.TuyaSmartSdk
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.camera.base.HomeDataManagerUtil
import com.tuya.smart.camera.base.utils.FamilyManagerUtils
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P
import com.tuya.smart.camera.utils.event.CameraNotifyEvent
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.bean.RoomBean
import com.tuya.smart.interior.api.ITuyaDevicePlugin
import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera
import com.tuya.smart.ipc.camera.multipanel.model.IMutliPanelModel
import com.tuya.smart.sdk.bean.DeviceBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * A non-empty subDeviceIds switches loading to sub-device mode, and devId picks the camera focused
 * first.
 */
class CameraPanelModel(
    ctx: Context?,
    homeId: Long,
    subDeviceIds: List<String>?,
    devId: String?,
    handler: SafeHandler?) : BaseModel(ctx, handler), IMutliPanelModel, CameraNotifyEvent {

    /**
     * Every camera collected by loadDevices, never placeholders; onRoomChanged and
     * findCameraByDevice select from it, and release destroys its entries.
     */
    var allCameras = mutableListOf<MutilCamera>()
    /**
     * The list the grid shows: real cameras followed by placeholders, in arrangePositions order.
     * resetCameras makes its argument this list, not a copy of it.
     */
    var cameras = mutableListOf<MutilCamera>()
    /**
     * Cameras on the page last passed to updatePage; onPageScrolled and deinitPage act only on
     * these.
     */
    var pageCameras = mutableListOf<MutilCamera>()
    /**
     * createPlaceholders clears and refills this same list, so switchViewType can remove or re-add
     * exactly the current padding.
     */
    var placeholders = mutableListOf<MutilCamera>()
    private var homeId = 0L
    private var subDeviceIds: List<String>? = null
    private var devId: String? = null
    override var currentCamera: MutilCamera? = null
        private set
    private var previousPosition = 0
    private var focusPosition = 0
    var isSubDeviceMode = false
        private set
    var room: RoomBean? = null
        private set
    var home: HomeBean? = null
        private set
    private val disposables = CompositeDisposable()

    /**
     * Cells per page, column * row after setGridLayout. It starts at 1, so each camera fills its
     * own page and no placeholders are made.
     */
    var pageSize = 0
    private var columns = 0
    private var rows = 0

    /**
     * Kotlin runs the property initializers above before this block, so disposables and the lists
     * exist when initData starts loading.
     */
    init {
        this.homeId = homeId
        this.subDeviceIds = subDeviceIds
        this.devId = devId

        TuyaSmartSdk.getEventBus().register(this)

        pageSize = 1
        columns = pageSize
        rows = pageSize
        initData()
    }

    /**
     * Fills allCameras and returns the prepared cameras list. When nothing is found it returns the
     * empty allCameras and leaves cameras and focus untouched.
     */
    fun loadDevices() : List<MutilCamera> {
        //加载本地及子设备缓存
        if (subDeviceIds != null && subDeviceIds?.isNotEmpty() == true) {
            isSubDeviceMode = true

            // channelId is the index in subDeviceIds; an id the home cache doesn't know still gets
            // an entry, with a null deviceBean.
            for (i in subDeviceIds!!.indices) {
                val deviceBean = TuyaIPCSdk.getHomeProxy()?.getDataInstance()?.getDeviceBean(subDeviceIds!![i])
                val mutilCamera = MutilCamera()
                mutilCamera.deviceBean = deviceBean
                mutilCamera.channelId = i
                allCameras.add(mutilCamera)
            }

            if (allCameras.isNullOrEmpty()) {
                return allCameras
            }
        } else {
            isSubDeviceMode = false

            // A homeId of 0 means none was given, so the current home is used.
            if (homeId == 0L) {
                homeId = FamilyManagerUtils.getCurrentHomeId()
            }
            home = HomeDataManagerUtil.getDataInstance()?.getHomeBean(homeId)
            val devList = home?.getDeviceList()

            if (devList != null) {
                // Hidden devices are collected first and removed afterwards, because removing from
                // devList while iterating it would throw ConcurrentModificationException.
                val hiddenList = ArrayList<DeviceBean>()
                for (dev in devList) {
                    if (shouldHide(dev)) {
                        hiddenList.add(dev)
                    }
                }
                devList.removeAll(hiddenList)
            }

            if(devList != null && devList.size > 0) {
                for (i in devList.indices) {
                    val dev = devList[i]
                    val category = dev?.productBean?.category
                    if ("sp" == category) {
                        val mutilCamera = MutilCamera()
                        mutilCamera.deviceBean = dev
                        // channelId is the index in the filtered devList, which also counts other
                        // categories, so ids can skip numbers: devices [sp, other, sp] get
                        // channels 0 and 2.
                        mutilCamera.channelId = i
                        allCameras.add(mutilCamera)
                    }
                }
            }

            if(allCameras.isNullOrEmpty()) return allCameras

            // Uses MutilCamera's own ordering; the sub-device branch keeps channel order instead.
            allCameras.sort()
        }

        // A copy is passed because resetCameras appends placeholders to its argument and keeps it;
        // allCameras must stay free of them.
        resetCameras(ArrayList(allCameras))
        return cameras
    }

    /**
     * The subscription is kept in disposables so onDestroy can dispose it if loading is still
     * running.
     */
    @SuppressLint("CheckResult")
    private fun initData() {
        // Loading runs on the io thread, and 3104 is posted on the main thread afterwards. If
        // loadDevices throws, the error is printed and 3104 is still sent.
        Observable.create<String> {
            try {
                loadDevices()
                it.onNext("init data Success")
            } catch (e: Exception) {
                e.printStackTrace()
                it.onNext("init data failed")
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                mHandler.sendEmptyMessage(3104)
            }
            .run {
                disposables.add(this)
            }
    }

    /**
     * cameras must point at the new list before createPlaceholders, which counts cameras.size.
     * Example with pageSize 4 and 6 cameras: 2 placeholders are added, originPosition runs 0 to 7,
     * and arrangePositions lays out two full pages.
     */
    fun resetCameras(cameraList: MutableList<MutilCamera>) {
        this.cameras = cameraList

        cameraList.addAll(createPlaceholders())

        for (i in cameras.indices) {
            val camera = cameras[i]
            // originPosition records list order before arrangePositions reorders, and focus flags
            // are cleared so only the camera chosen below ends up focused.
            camera.originPosition = i
            camera.isFocused = false
        }

        // Arranging before choosing focus makes focusPosition an index into the final order.
        arrangePositions(false)

        // In sub-device mode the first channel always gets focus. Otherwise devId picks the
        // camera, or the first one when devId is null or not in the list.
        if (isSubDeviceMode && cameras.size > 0) {
            currentCamera = cameras[0]
            focusPosition = 0
        } else if (cameras.size > 0) {
            currentCamera = cameras[0]
            focusPosition = 0
            for (i in cameras.indices) {
                if (devId == null) {
                    currentCamera = cameras[0]
                    break
                } else if (devId == cameras[i].devId) {
                    currentCamera = cameras[i]
                    focusPosition = i
                    break
                }
            }
        } else {
            currentCamera = null
        }

        currentCamera?.isFocused = true
    }

    /**
     * A null room restores all cameras; otherwise the room's devices are kept in the room's order,
     * skipping any that allCameras lacks, such as hidden ones.
     */
    fun onRoomChanged(roomBean: RoomBean?) {
        room = roomBean
        val targetDevices: MutableList<MutilCamera>
        if (roomBean == null) {
            targetDevices = ArrayList(allCameras)
        } else {
            targetDevices = ArrayList()
            val devList = roomBean.getDeviceList()
            if (devList != null) {
                for (dev in devList) {
                    val target = findCameraByDevice(dev)
                    if (target != null) {
                        targetDevices.add(target)
                    }
                }
            }
        }
        resetCameras(targetDevices)
        // The same message initData sends once loading ends.
        mHandler.sendEmptyMessage(3104)
    }

    /**
     * Stops every camera in pageCameras, whichever page number is passed.
     */
    override fun onPageScrolled(page: Int) {
        for (camera in pageCameras) {
            camera.stopWhenScroll()
        }
    }

    /**
     * Only the index changes: currentCamera, focus flags and previousPosition stay as they are. A
     * null position throws NullPointerException.
     */
    override fun setFocusIndex(position: Int?) {
        this.focusPosition = position!!
    }

    /**
     * Unregistering first keeps events from arriving while release destroys the cameras.
     */
    override fun onDestroy() {
        TuyaSmartSdk.getEventBus().unregister(this)
        release()
        disposables.dispose()
    }

    /**
     * Pads cameras to a multiple of pageSize with invalid entries whose display order is the
     * camera count. Example: pageSize 4 with 5 cameras gives offset 3; with 8 cameras offset is 4,
     * equal to pageSize, so none are added.
     */
    fun createPlaceholders(): MutableList<MutilCamera> {
        placeholders.clear()
        val offset = pageSize - (cameras.size % pageSize)
        if (offset == pageSize) return placeholders
        for (i in 1..offset) {
            val camera = MutilCamera()
            camera.setDesplayOrder(cameras.size)
            camera.setInvalid(true)
            placeholders.add(camera)
        }
        return placeholders
    }

    /**
     * page is 1-based and totalSize is cells per page. Example: totalSize 4, page 2 selects
     * indices 4 to 7, where i / 4 is 1; placeholders on that page are included.
     */
    override fun updatePage(page: Int, totalSize: Int) {
        pageCameras.clear()
        for (i in cameras.indices) {
            if ((i / totalSize) + 1 == page) {
                cameras[i].registerOnP2pCameraListener()
                pageCameras.add(cameras[i])
            }
        }
    }

    override fun deinitPage(page: Int) {
        for (camera in pageCameras) {
            camera.deinit()
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null device matches the first camera
     * without a deviceBean.
     */
    fun findCameraByDevice(device: DeviceBean?): MutilCamera? {
        for (item in allCameras) {
            if (TextUtils.equals(item.deviceBean?.devId, device?.devId)) {
                return item
            }
        }
        return null
    }

    /**
     * Returns an empty string for a null or out-of-range position, where getDevIdAt returns null.
     */
    override fun getDevIdAtPosition(position: Int?): String? {
        if (position == null || cameras.size <= position || position < 0) {
            return ""
        }
        return cameras[position].getDevId()
    }

    override fun getCameraList(): MutableList<MutilCamera> {
        return cameras
    }

    override fun getSelectedPosition(): Int {
        return focusPosition
    }

    override fun getLastSelectedPosition(): Int {
        return previousPosition
    }

    /**
     * The try covers only the loop: if one camera throws, later ones in allCameras are skipped,
     * but currentCamera is still destroyed and both lists cleared. Placeholders are cleared, not
     * destroyed.
     */
    override fun release() {
        try {
            for (item in allCameras) {
                item.destroyCamera()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        currentCamera?.destroyCamera()
        currentCamera = null
        allCameras.clear()
        cameras.clear()
    }

    override fun getMuteValue(): Int? {
        return currentCamera?.getMuteValue()
    }

    override fun stopFocus() {
        currentCamera?.stopFocus()
    }

    override fun stopPtz() {
        currentCamera?.stopPtz()
    }

    override fun setFocus(value: FocusCommand) {
        currentCamera?.setFocus(value)
    }

    override fun startPtz(direction: PtzDirection) {
        currentCamera?.startPtz(direction)
    }

    /**
     * The old index goes to previousPosition first. An out-of-range index is still stored, and
     * then currentCamera keeps its old value but loses its focus flag. A null position throws
     * NullPointerException.
     */
    override fun selectPosition(position: Int?) {
        previousPosition = focusPosition
        focusPosition = position!!
        currentCamera?.isFocused = false

        if (position < cameras.size && position >= 0) {
            currentCamera = cameras[position]
            currentCamera?.isFocused = true
        }
    }

    override fun getDevIdAt(position: Int?): String? {
        if (0 <= position!! && position < cameras.size) {
            return cameras[position].devId
        }
        return null
    }

    /**
     * Hidden are infrared sub-devices and "sp" devices with a parent, unless
     * isInfraredDisplayInList reports that the entry found by meshId is shown in lists.
     */
    fun shouldHide(dev: DeviceBean): Boolean {
        if (dev.isInfraredSubDev && !isInfraredDisplayInList(dev)) {
            return true
        }
        return isSubDevice(dev) && !isInfraredDisplayInList(dev)
    }

    fun isSubDevice(dev: DeviceBean): Boolean {
        return "sp" == dev.productBean.category && !TextUtils.isEmpty(dev.parentId)
    }

    /**
     * Type 2 first sorts back to originPosition, the plain list order, before removing padding;
     * other types re-append the same placeholder objects and rebuild grid order.
     */
    override fun switchViewType(viewType: Int): MutableList<MutilCamera> {
        // view type 2 drops the placeholders, any other type appends them again
        if (viewType == 2) {
            arrangePositions(true)
            cameras.removeAll(placeholders)
        } else {
            cameras.addAll(placeholders)
            arrangePositions(false)
        }
        return cameras
    }

    /**
     * Old padding is dropped through switchViewType(2), fresh padding is built for the new page
     * size, and originPosition is renumbered. Example: 3 columns, 2 rows, 7 cameras give pageSize
     * 6 and 5 placeholders. A 1 x 1 grid keeps plain list order.
     */
    fun setGridLayout(column: Int, row: Int) {
        columns = column
        rows = row
        pageSize = column * row

        switchViewType(2)
        cameras.addAll(createPlaceholders())

        for (i in cameras.indices) {
            cameras[i].originPosition = i
        }
        arrangePositions(1 == pageSize)
    }

    /**
     * Always sorts by originPosition first. Unless isSingle, each full page gets position = page
     * start + slot from GridLayoutHelper.getPositionOrder(rows, columns), then the list is sorted
     * by position. Only cameras.size / pageSize full pages are numbered, which placeholders
     * normally make exact.
     */
    fun arrangePositions(isSingle: Boolean) {
        if (cameras.size > 1) {
            cameras.sortWith(Comparator { o1, o2 -> o1.originPosition.compareTo(o2.originPosition) })
        }

        if (!isSingle) {
            val pageNum = cameras.size / pageSize

            for (i in 1..pageNum) {
                val matrix = GridLayoutHelper.getPositionOrder(rows, columns)
                for (j in matrix.indices) {
                    // Example: on page 2 with pageSize 4, index 4 + j receives position 4 +
                    // matrix[j].
                    cameras[(i - 1) * pageSize + j].position = (i - 1) * pageSize + matrix[j]
                }
            }

            if (cameras.size > 1) {
                cameras.sortWith(Comparator { o1, o2 -> o1.position.compareTo(o2.position) })
            }
        }
    }

    /**
     * Nothing happens without a current camera or P2P object; success sends 2022, failure 2021.
     */
    override fun startTalk() {
        currentCamera?.getCameraP2P()?.startAudioTalk(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                mHandler.sendEmptyMessage(2022)
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                mHandler.sendEmptyMessage(2021)
            }
        })
    }

    /**
     * With isCallback false the stop is silent; otherwise 2023 reports success and 2021 failure,
     * the code startTalk also uses.
     */
    override fun stopTalk(isCallback: Boolean) {
        currentCamera?.getCameraP2P()?.stopAudioTalk(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                if (isCallback) mHandler.sendEmptyMessage(2023)
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                if (isCallback) mHandler.sendEmptyMessage(2021)
            }
        })
    }

    /**
     * A null mute skips the call. Success data must be numeric, since toInt throws otherwise; it
     * becomes the camera's mute value and 2024 carries 0 and that value, while failure sends 2024
     * with 1.
     */
    override fun setMute(playmode: ICameraP2P.PLAYMODE?, mute: Int?) {
        if (mute != null) {
            currentCamera?.getCameraP2P()?.setMute(playmode, mute, object : OperationDelegateCallBack{
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    var mute = data.toInt()
                    currentCamera?.setMuteValue(mute)
                    mHandler.sendMessage(MessageFactory.getMessage(2024,  0, mute))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    mHandler.sendMessage(MessageFactory.getMessage(2024, 1))
                }

            })
        }
    }

    override fun isSupportPTZ(): Boolean? {
        return currentCamera?.isSupportPTZ
    }

    override fun isSupportFocus(): Boolean? {
        return currentCamera?.isSupportFocus
    }

    override fun isTalking(): Boolean? {
        return currentCamera?.getCameraP2P()?.isTalking
    }

    override fun toggleMute() {
        // Sends 0 when the stored value is 1 and 1 for anything else, including no value; replies
        // are handled as in setMute.
        var mute = currentCamera?.getMuteValue() != 1
        currentCamera?.getCameraP2P()?.setMute(
            ICameraP2P.PLAYMODE.LIVE
            , if (mute) 1 else 0, object : OperationDelegateCallBack {
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    mHandler.sendMessage(
                        MessageFactory.getMessage(2024, 1)
                    )
                }

                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    var mute = data.toInt()
                    currentCamera?.setMuteValue(mute)
                    mHandler.sendMessage(
                        MessageFactory.getMessage(2024, 0, mute)
                    )
                }
            }
        )
    }

    override fun takeSnapshot() {
        // The snapshot path is derived from the current camera's devId; success sends 2017 with 0
        // and the returned data, failure 2017 with 1.
        val fastDoubleClick = DeviceIdUtil.getSnapshotPath(currentCamera?.devId)

        currentCamera?.getCameraP2P()
            ?.snapshot(fastDoubleClick, mContext, ICameraP2P.PLAYMODE.LIVE, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    mHandler.sendMessage(MessageFactory.getMessage(2017, 0,
                        data))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    mHandler.sendMessage(MessageFactory.getMessage(2017, 1))
                }
            })
    }

    /**
     * isRecording is set only in the callbacks, so stopRecording sees false until the start
     * succeeds.
     */
    override fun startRecording(videoPath: String) {
        val recordTime: Long = System.currentTimeMillis()
        currentCamera?.getCameraP2P()?.startRecordLocalMp4(videoPath, mContext, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                currentCamera?.isRecording = true
                mHandler.sendEmptyMessage(2019)
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                currentCamera?.isRecording = false
                mHandler.sendEmptyMessage(2018)
            }
        })
    }

    /**
     * Calls the SDK only when the current camera is marked recording. Both outcomes clear the
     * flag; notify decides whether 2020 is sent.
     */
    override fun stopRecording(notify: Boolean) {
        var isRecording = currentCamera?.isRecording
        if (isRecording == true) {
            currentCamera?.getCameraP2P()?.stopRecordLocalMp4(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    currentCamera?.isRecording = false
                    if (notify) {
                        mHandler.sendMessage(MessageFactory.getMessage(2020, 0,
                            data))
                    }
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    currentCamera?.isRecording = false
                    if (notify) {
                        mHandler.sendMessage(MessageFactory.getMessage(2020, 1))
                    }
                }
            })
        }
    }

    override fun isRecording(): Boolean? {
        return currentCamera?.isRecording
    }

    /**
     * True only when meshId is non-empty, the device plugin finds a device for it, and that
     * device's product flags infrared sub-devices as shown in lists; also stores the lookup result
     * in subDev.
     */
    fun isInfraredDisplayInList(dev: DeviceBean): Boolean {
        val meshId = dev.meshId
        val devicePlugin: ITuyaDevicePlugin? = PluginManager.service(ITuyaDevicePlugin::class.java)
        var subDev: DeviceBean? = null
        if (!TextUtils.isEmpty(meshId) && devicePlugin?.dataInstance?.getDeviceBean(meshId).also {
                subDev = it
            } != null && (subDev?.productBean?.isInfraredSubDevDisplayInList == true)) {
            return true
        }

        return false
    }

    /**
     * A null event is ignored. CONNECT with STOP forwards obj in 10002, NVR_PREVIEW with START
     * sends 10001 with 0 for status 1 and 1 otherwise, FRAME_CHANGED stops recording with
     * notification, and SLEEP sends 10003 with the devId.
     */
    override fun onEventMainThread(event: CameraNotifyModel?) {
        var desc = event ?: return

        when(desc.action) {

            CameraNotifyModel.Action.CONNECT -> {
                if (CameraNotifyModel.SubAction.STOP == desc.subAction) {
                    mHandler.sendMessage(
                        MessageFactory.getMessage(
                            10002, desc.obj))
                }
            }

            CameraNotifyModel.Action.NVR_PREVIEW -> {
                if (CameraNotifyModel.SubAction.START == desc.subAction) {
                    if (1 == desc.status) {
                        mHandler.sendMessage(MessageFactory.getMessage(10001, 0))
                    } else {
                        mHandler.sendMessage(MessageFactory.getMessage(10001, 1))
                    }
                }
            }

            CameraNotifyModel.Action.FRAME_CHANGED -> {
                    stopRecording(true)
            }
            CameraNotifyModel.Action.SLEEP -> {
                mHandler.sendMessage(MessageFactory.getMessage(10003, desc.devId))
            }

            else -> {}
        }
    }

}
