/*
 * Presenter for a multi-camera panel. User actions such as camera and room selection, grid size,
 * paging, recording, talk, snapshots, focus and PTZ go to a CameraPanelModel. The model is built
 * in init from the Intent's home id, sub-device ids and camera uuid, and is handed mHandler, whose
 * messages handleMessage maps to ICameraMutliView calls. Recording, snapshots and talk check a
 * runtime permission first and otherwise offer a permission dialog. Each camera selection rebinds
 * the device listener, so onDpUpdate caches two boolean data points of the current camera, which
 * publishDps134 and publishDps105 invert when writing.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Message
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.facebook.react.bridge.ReadableMap
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.camera.base.utils.UrlRouterUtils
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.bean.RoomBean
import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera
import com.tuya.smart.ipc.camera.multipanel.view.ICameraMutliView
import com.tuya.smart.ipc.panel.api.basemvp.ScreenFakeConfigurator
import com.tuya.smart.sdk.api.IDevListener
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaDevice
import com.tuya.smart.uispecs.component.dialog.PermissionListener
import com.tuya.smart.wiserlib.WiserPidUtil
import com.tuyasmart.stencil.utils.CheckPermissionUtils

class CameraMultiPanelPresenter(context: Context?, intent: Intent, iCameraMutliView: ICameraMutliView) : BasePresenter(context),
    ScreenFakeConfigurator, IDevListener {
    fun selectPosition(i: Int) {
        model.setFocusIndex(i)
    }

    /**
     * Created in init; nearly every method here reads or drives it.
     */
    val model: CameraPanelModel
    val cameraList: MutableList<MutilCamera>
        get() = model.cameras

    val currentCamera: MutilCamera?
        get() = model.currentCamera

    // 获取当前摄像头的设备ID
    fun getCurrentDevId(): String? {
        // Yields null when no camera is selected; onDpUpdate compares incoming device ids against
        // this value.
        val camera = model.currentCamera
        return camera?.devId
    }

    val pageCount: Int
        get() = model.getSelectedPosition()

    val home: HomeBean?
        // 获取家庭信息
        get() = model.home

    // 判断当前位置是否为空
    fun isEmptyAt(i: Int): Boolean {
        // A null device id and an empty one both count as empty.
        return TextUtils.isEmpty(model.getDevIdAtPosition(i))
    }

    val room: RoomBean?
        //    获取当前房间信息
        get() = model.room

    // 跳转到对应类型的摄像头页面
    fun openCameraSettings(index: Int) {
        val devId = model.getDevIdAt(index)
        val deviceBean = TuyaIPCSdk.getHomeProxy().dataInstance.getDeviceBean(devId)
        // Does nothing when the device bean is not found in the home data, so an unknown id opens
        // no page.
        if (deviceBean != null) {
            val uiType = deviceBean.uiType
            val uiName = deviceBean.uiName
            UrlRouterUtils.gotoCameraTypeActivity(context, devId, uiType, uiName)
        }
    }

    fun isPlaying(): Boolean {
        return model.isSubDeviceMode
    }

    fun refreshPreviewState() {
        if (model.currentCamera != null) {
            // Enables or disables all controls from the current camera's preview flag; with no
            // current camera the controls keep their state.
            view?.setAllControllerEnabled(model.currentCamera?.isPreview!!)
        }
    }

    // 获取录制状态
    fun getRecordState(): Boolean? {
        return model.isRecording()
    }

    fun getAudioState(): Boolean? {
        return model.isSupportFocus()
    }

    fun getTalkState(): Boolean? {
        return model.isSupportPTZ()
    }

    // 设置dps134
    fun publishDps134() {
        // Writes the opposite of the cached flag, e.g. cached false sends {"134":true}. The flag
        // itself changes only when the device reports back through onDpUpdate, and both callbacks
        // are empty, so a failed write leaves the UI unchanged.
        val param = HashMap<String, Boolean>()
        param["134"] = !dps134Flag
        if (device != null) {
            device!!.publishDps(JSON.toJSONString(param), object : IResultCallback {
                override fun onSuccess() {}
                override fun onError(code: String, error: String) {}
            })
        }
    }

    // 设置dps105
    fun publishDps105() {
        // Same as publishDps134 for key "105": cached true sends {"105":false}.
        val param = HashMap<String, Boolean>()
        param["105"] = !dps105Flag
        if (device != null) {
            device!!.publishDps(JSON.toJSONString(param), object : IResultCallback {
                override fun onSuccess() {}
                override fun onError(code: String, error: String) {}
            })
        }
    }

    // 开始或停止录像
    fun toggleVideoRecord() {
        // With storage permission this toggles: a running recording is stopped, otherwise a new
        // one starts at a path built for the current device id.
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val recording = model.isRecording()!!
            if (recording) {
                model.stopRecording(true)
            } else {
                val videoPath: String = CameraStorageUtils.getVideoPath(getCurrentDevId())
                model.startRecording(videoPath)
            }
            return
        }
        // Without the permission a dialog is shown; continuing requests it with request code 10,
        // and the recording action is not retried here.
        PermissionDialogHelper.showPermissionDialogDelayed(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, object : PermissionListener {
            override fun onDismiss() {}
            override fun onContinue() {
                PermissionRequestUtils.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, CameraStringRes.pps_open_storage)
            }
        })
    }

    fun hasPermission(permission: String): Boolean {
        // The context must be an Activity; after onDestroy it is null and this cast throws.
        val activity = context as Activity
        return CheckPermissionUtils(activity).c(permission)
    }

    // 设置ViewType
    fun getCamerasByViewType(i: Int): List<MutilCamera>? {
        return model.switchViewType(i)
    }

    // 设置GridLayout
    private var column: Int = 2 // 每行显示的摄像头数量
    private var row: Int = 2 // 每列显示的摄像头数量

    /**
     * Keeps column and row so that pageSize (column * row) matches the grid the model lays out.
     */
    fun setGridSize(columnCount: Int, rowCount: Int) {
        column = columnCount
        row = rowCount
        model.setGridLayout(columnCount, rowCount)
    }

    fun refreshLayout() {
        model.toggleMute()
    }


    private var context: Context? = null
    private var view: ICameraMutliView? = null
    var device: ITuyaDevice? = null
    private var dps134Flag = false
    private var dps105Flag = false

    private var portrait: Boolean = false

    fun setPortrait(portrait: Boolean) {
        this.portrait = portrait
    }


    fun stopTalkIfActive() {
        // isTalking returns Boolean?, so a null result is treated like false.
        val talking = model.isTalking()
        if (talking == true) {
            model.stopTalk(true)
        }
    }

    fun stopPlayback() {
        model.stopRecording(true)
    }

    fun goToPage(page: Int, spanRow: Int) {
        model.onPageScrolled(page)
    }

    // 开始对话
    fun startTalking() {
        // Acts as a toggle: an active talk is stopped and the method returns without checking
        // permissions.
        if (model.isTalking() == true) {
            model.stopTalk(true)
            return
        }
        val talkPermission: Boolean =
            CheckPermissionUtils(context as Activity).d(Manifest.permission.RECORD_AUDIO)
        if (talkPermission) {
            model.startTalk()
            // After talk starts, a mute value of 0 is switched to 1 on the live channel; null or
            // any other value is left as is.
            val mqtt_mute_channel = model.getMuteValue()
            if (mqtt_mute_channel != null && mqtt_mute_channel == 0) {
                model.setMute(ICameraP2P.PLAYMODE.LIVE, 1)
            }
            return
        }
        // Request code 11 keeps the audio request apart from the storage requests, which use 10.
        PermissionDialogHelper.showPermissionDialogDelayed(context, Manifest.permission.RECORD_AUDIO, object : PermissionListener {
            override fun onDismiss() {}
            override fun onContinue() {
                PermissionRequestUtils.requestPermission(context, Manifest.permission.RECORD_AUDIO, 11, CameraStringRes.pps_open_recording)
            }
        })
    }

    val pageSize: Int
        get() = column * row

    fun selectRoom(bean: RoomBean?) {
        model.onRoomChanged(bean)
        // After a room change the selection resets to position 0, which also rebinds the device
        // listener.
        selectCamera(0)

    }

    override fun fakeConfigurationChanged(landscape: Boolean) {
        // The Configuration has only its orientation set and goes through onConfigurationChanged,
        // so a simulated rotation updates portrait and the view the same way a real one does.
        val configuration = Configuration()
        configuration.orientation = if (landscape) Configuration.ORIENTATION_LANDSCAPE else Configuration.ORIENTATION_PORTRAIT
        onConfigurationChanged(configuration)
    }

    override fun handleMessage(message: Message): Boolean {
        // Codes not listed are ignored here, but every message is still passed to super and its
        // result returned. Where arg1 is checked, 0 means success and obj carries the payload: an
        // Int for 2024, and a file path String for 2017 and 2020.
        when (message.what) {
            2023 -> view?.hideRippleView()
            2024 -> if (message.arg1 == 0) {
                val intValue = message.obj as Int
                view?.muteView(intValue)
            } else {
                view?.showToast(CameraStringRes.fail)
                view?.hideMuteLoading()
            }
            2029 -> view?.showToast(CameraStringRes.ipc_para_change_rec_break)
            3104 -> view?.refreshCameraList()
            2017 -> if (message.arg1 == 0) {
                view?.showSnapshot(message.obj as String, context?.getString(CameraStringRes.ipc_screenshot_saved_tips_android))
            } else {
                view?.showToast(CameraStringRes.fail)
            }
            2018 -> handleRecordFail()
            2019 -> handleRecordBegin()
            2020 -> handleRecordOver(message)
            10001 -> if (message.arg1 == 0) {
                view?.setPlayControllerEnabled(true)
            } else {
                view?.setPlayControllerEnabled(false)
            }
            10002 -> view?.setPlayControllerEnabled(false)
            10003 -> handleSleep(message)
            else -> {}
        }
        return super.handleMessage(message)
    }

    fun handleRecordBegin() {
        view?.startRecordRefresh()
        // Other controls stay disabled while a recording runs; handleRecordFail and
        // handleRecordOver enable them again.
        view?.otherControllerBtnEableByRecordState(false)
    }

    fun handleRecordFail() {
        view?.stopRecordRefresh()
        view?.showToast(CameraStringRes.fail)
        view?.otherControllerBtnEableByRecordState(true)
    }

    fun handleRecordOver(msg: Message) {
        view?.stopRecordRefresh()
        view?.otherControllerBtnEableByRecordState(true)
        // arg1 of 0 means the recording was saved and obj holds its path.
        if (msg.arg1 == 0) {
            val path = msg.obj as String
            view?.showSnapshot(path, context?.resources?.getString(CameraStringRes.ipc_video_saved_tips_android))
        } else {
            view?.showToast(CameraStringRes.ipc_errmsg_record_failed)
        }
    }

    fun handleSleep(msg: Message) {
        val devId = msg.obj
        val cameraList1 = model.cameras
        // Every position whose device id equals obj is updated, so a device listed twice updates
        // twice; an obj that matches none updates nothing.
        for (i in 0..cameraList1.size - 1) {
            if (cameraList1[i].devId == devId) {
                view?.updateSleepStatus(i)
            }
        }
    }

    val isPortrait: Boolean
        get() = portrait


    fun onConfigurationChanged(configuration: Configuration) {
        // Any orientation other than portrait, including undefined, counts as landscape.
        val bool = configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        this.portrait = bool
        view?.screenViewConfigurationChanged(bool)
    }

    override fun onDestroy() {
        // super.onDestroy runs first, then the model is released and the references are dropped,
        // so the presenter no longer holds the Activity or the view.
        super.onDestroy()
        model.onDestroy()
        this.context = null
        this.view = null
        CameraDeviceManager.unRegisterAllDevListener()
    }

    override fun onDevInfoUpdate(s: String?) {}
    override fun onDpUpdate(devId: String?, dpStr: String?) {
        "onDpUpdate $devId : $dpStr"
        // Updates from other devices are ignored, so onDpUpdate only caches flags of the current
        // camera.
        if (devId != getCurrentDevId()) return
        val dps: ReadableMap = JsonToReactConverter.stringToWritableMap(dpStr)
        // Only keys "134" and "105" are acted on; each updates its cached flag before the view, so
        // the next publish call inverts the reported value.
        for (key in JsonToReactConverter.toHashMap(dps).keys) {
            when (key) {
                "134" -> {
                    dps134Flag = dps.getBoolean("134")
                    view?.updateMotionDetect(dps134Flag)

                }
                "105" -> {
                    dps105Flag = dps.getBoolean("105")
                    view?.updatePrivateMode(dps105Flag)
                }
            }
        }

    }

    override fun onNetworkStatusChanged(s: String?, b: Boolean) {}

    fun onPause() {
        // Removing all pending callbacks and messages keeps queued results from reaching the view
        // while paused; then talk and recording stop and page 0 is deinitialized.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null)
        }
        model.stopTalk(true)
        model.stopRecording(true)
        model.setMute(ICameraP2P.PLAYMODE.LIVE, 1)
        model.deinitPage(0)
    }

    override fun onRemoved(s: String?) {}

    fun onResume() {
        // onPause closed the page's sessions; they open again here.
        model.pageCameras.forEach { it.registerOnP2pCameraListener() }
        model.setMute(ICameraP2P.PLAYMODE.LIVE, 1)
    }


    override fun onStatusChanged(s: String?, b: Boolean) {}

    // 设置焦距
    fun setFocus(focusCommand: FocusCommand) {
        model.setFocus(focusCommand)
    }

    // 设置PTRZ方案
    fun setPointDirection(ptzDirection: PtzDirection) {
        model.startPtz(ptzDirection)
    }

    // 设置快照
    fun snapshotClick() {
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            model.takeSnapshot()
            return
        }
        PermissionDialogHelper.showPermissionDialogDelayed(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, object : PermissionListener {
            override fun onDismiss() {}
            override fun onContinue() {
                PermissionRequestUtils.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, CameraStringRes.pps_open_storage)
            }
        })
    }

    // 设置停止对焦
    fun stopFocus() {
        model.stopFocus()
    }

    // 设置停止PTRZ方案
    fun stopPTZ() {
        model.stopPtz()
    }

    // 设置打开本地视频
    fun openLocalVideos() {
        val ctx = context
        val camera = model.currentCamera
        UrlRouterUtils.gotoLocalVideoPhoto(ctx, camera?.devId, 1)
    }

    fun setPageAndSpan(page: Int, spanRow: Int) {
        // A span of 1 shows one camera per page: page 5 with pageSize 4 deinitializes page 5 / 4 +
        // 1 = 2 and loads page 5 with one camera. Any other span deinitializes the same page
        // number and loads it with pageSize cameras, e.g. 4.
        if (spanRow == 1) {
            val index = page / pageSize + 1
            model.deinitPage(index)
            model.updatePage(page, 1)
        } else if (spanRow != 1) {
            model.deinitPage(page)
            model.updatePage(page, pageSize)
        }
    }

    // 选中摄像头
    fun selectCamera(i: Int?): Boolean {
        // The model's selection changes first so that currentCamera and getLastSelectedPosition
        // reflect the new choice before the view is told. i must be non-null, because the !! below
        // throws otherwise; the method always returns true.
        model.selectPosition(i)
        view?.updateTitle(model.currentCamera)
        val previousPosition = model.getLastSelectedPosition()
        view?.onCameraFocusChanged(previousPosition, i!!)
        view?.resetViewState(model.currentCamera?.deviceBean?.productId)
        val camera = model.currentCamera
        if (camera != null) {
            val preview: Boolean = camera.isPreview
            view?.setAllControllerEnabled(preview)
        }
        bindDeviceListener()
        return true
    }

    fun bindDeviceListener() {
        // The device is looked up by the current camera's id and this presenter is registered as
        // its listener; onDestroy removes all such listeners through CameraDeviceManager.
        val device = CameraDeviceManager.getDevice(model.currentCamera?.deviceBean?.devId)
        this.device = device
        device?.registerDevListener(this)
        val deviceBean1 = TuyaHomeSdk.getDataInstance().getDeviceBean(model.currentCamera?.devId)
        // Only outdoor IPC products seed the flags from cached data points, and a missing key
        // yields false; other products keep the previous flags.
        if (deviceBean1 != null && WiserPidUtil.isOutdoorIPC(deviceBean1.productId)) {
            dps105Flag = deviceBean1.dps["105"] as Boolean? == true
            dps134Flag = deviceBean1.dps["134"] as Boolean? == true
            view?.updatePrivateMode(dps105Flag)
            view?.updateMotionDetect(dps134Flag)
        }
        view?.updateTabByPid(model.currentCamera?.deviceBean?.productId)
    }

    /**
     * Kotlin runs initializers in declaration order, and this block follows every property
     * initializer, so the context set here is not reset by the null initializer of context. The
     * constructor parameter context shadows the property, so this.context names the field.
     */
    init {
        this.context = context
        view = iCameraMutliView
        column = 2
        row = 2
        // homeId defaults to 0 when the Intent lacks it; the id list and the uuid may be null.
        val stringArrayListExtra = intent.getStringArrayListExtra("subDeviceIds")
        val stringExtra: String? = intent.getStringExtra("extra_camera_uuid")
        val longExtra: Long = intent.getLongExtra("homeId",0)

        model = CameraPanelModel(this.context?.applicationContext, longExtra, stringArrayListExtra, stringExtra, mHandler)
        // portrait starts true here, replacing the false initializer.
        portrait = true
    }
}
