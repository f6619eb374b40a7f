/*
 * Backs a list of motion and sound detection settings for one camera. It answers capability and
 * state queries from the camera's data points, builds the setting functions and their display
 * items, and sends user operations to the matching function. Construction registers the model for
 * PTZ updates and starts loading a flag into enabled; when the result arrives it changes the
 * open-time item's availability and posts message 1678. Updates to the listed data points post the
 * same message. Each a() call rebuilds both lists from scratch.
 */
package unnamed

import android.content.Context
import android.text.TextUtils

import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.camera.sdk.callback.ITuyaIPCPTZListener
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.ipc.panelmore.model.IMotionMonitorModel

/**
 * mMQTTCamera, mHandler, mContext and mDeviceBean are not declared here and come from
 * BaseCameraPresenter; the class is also registered as its own PTZ listener.
 */
class CameraMotionModel(ctx: Context?, handler: SafeHandler?, devId: String?) : BaseCameraPresenter(
    ctx, devId, handler
), IMotionMonitorModel, ITuyaIPCPTZListener {
    /**
     * Setting functions in display order, section headers included. They are rebuilt on each a()
     * call and searched by a4 and b.
     */
    private val cameraFuncs: MutableList<ICameraFunc> = ArrayList()
    /**
     * a() returns this same list instance, so a caller holding it sees it cleared and refilled on
     * the next call.
     */
    private val displayItems: MutableList<IDisplayableItem<*>> = ArrayList()

    /**
     * First used by loadConfig in init; onDestroy calls onDestroy on it.
     */
    private val model: MotionMonitorBusiness by lazy { MotionMonitorBusiness() }

    /**
     * Stays false until the load answers. It becomes true on failure or when the result has no
     * value, and it is passed to the open-time item on every build.
     */
    private var enabled = false

    override fun w(): Boolean {
        return mMQTTCamera.querySupportByDPCode("motion_switch")
    }

    /**
     * Comparing with true turns a null read into false; x, N2 and N7 all read their switch this
     * way.
     */
    override fun x(): Boolean {
        return mMQTTCamera.u3("motion_switch", Boolean::class.java) == true
    }

    override fun I(): Boolean {
        return mMQTTCamera.querySupportByDPCode("decibel_switch")
    }

    override fun L3(): Boolean {
        return mMQTTCamera.querySupportByDPCode("motion_area_switch")
    }

    override fun N2(): Boolean {
        return mMQTTCamera.u3("motion_area_switch", Boolean::class.java) == true
    }

    override fun N7(): Boolean {
        return mMQTTCamera.u3("decibel_switch", Boolean::class.java) == true
    }

    /**
     * True if either polygon data point is supported; Q0 uses it to pick which area value to
     * check.
     */
    override fun b7(): Boolean {
        return mMQTTCamera.querySupportByDPCode("ipc_polygon_switch")
                || mMQTTCamera.querySupportByDPCode("ipc_detection_area")
    }

    /**
     * With polygon support, the result depends only on multi_motion_area being non-empty. Without
     * it, a camera that lacks motion_area returns true; one that supports motion_area but has an
     * empty value returns false.
     */
    override fun Q0(): Boolean {
        return if (b7()) {
            !TextUtils.isEmpty(
                mMQTTCamera.u3("multi_motion_area", String::class.java)
            )
        } else !mMQTTCamera.querySupportByDPCode("motion_area") || !TextUtils.isEmpty(
            mMQTTCamera.u3("motion_area", String::class.java)
        )
    }

    /**
     * Rebuilds before returning, so the items reflect the camera's state at this call.
     */
    override fun a(): List<IDisplayableItem<*>> {
        refresh()
        return displayItems
    }

    /**
     * Matches an exact id, or a func whose id is a prefix of the query, and returns the first
     * match in list order. For example, the query "x_1" resolves to a func with id "x" unless an
     * earlier func matches.
     */
    override fun a4(id: String): ICameraFunc? {
        return cameraFuncs.firstOrNull { it.id == id || id.startsWith(it.id) }
    }

    /**
     * Uses the same first-match lookup as a4 and does nothing when no func matches.
     */
    override fun b(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean) {
        cameraFuncs.firstOrNull { it.id == id || id.startsWith(it.id) }
            ?.onOperate(id, type, status, mHandler)
    }

    private fun buildFuncs() {
        // Without a camera the method adds nothing and cameraFuncs stays empty.
        if (mMQTTCamera == null) return
        // Header for the motion section. It is visible when any listed motion data point is
        // supported; motion_tracking is checked on the object that F3() returns.
        val motionType = FuncGroupItem(-1)
        motionType.titleRes = CameraStringRes.ipc_alarm_type_motion_detected_txt
        motionType.isVisible = mMQTTCamera!!.querySupportByDPCode("motion_switch") || mMQTTCamera!!.querySupportByDPCode(
            "motion_sensitivity"
        ) || mMQTTCamera!!.querySupportByDPCode(
            "motion_area_switch"
        ) || mMQTTCamera!!.F3()!!.querySupportByDPCode(
            "motion_tracking"
        ) || mMQTTCamera!!.querySupportByDPCode(
            "humanoid_filter"
        ) || mMQTTCamera!!.querySupportByDPCode(
            "pet_detection"
        ) || mMQTTCamera!!.querySupportByDPCode(
            "ipc_object_outline"
        ) || mMQTTCamera!!.querySupportByDPCode(
            "ipc_local_link"
        ) || mMQTTCamera!!.querySupportByDPCode(
            "ipc_face_detection"
        )
        // Each header is added before the funcs of its section, because list order is display
        // order.
        cameraFuncs.add(motionType)
        val motionSwitchItem = MotionMonitorSwitchFunc(
            1690,
            1691,
            mMQTTCamera
        )
        cameraFuncs.add(motionSwitchItem)
        val recordingTimeItem = MonitorRecordingTimeFunc(mMQTTCamera)
        cameraFuncs.add(recordingTimeItem)
        // 灵敏度
        val motionSensitivity = MotionSensitivityFunc(mMQTTCamera)
        cameraFuncs.add(motionSensitivity)

        //定时
        val motionTimerItem = MotionTimerFunc(mMQTTCamera)
        cameraFuncs.add(motionTimerItem)

        // 真人
        val massageHumanoidFilterItem = HumanoidFilterFunc(mMQTTCamera)
        cameraFuncs.add(massageHumanoidFilterItem)
        val motionAreaItem = MotionAreaFunc(
            1690,
            1691,
            mMQTTCamera
        )
        cameraFuncs.add(motionAreaItem)
        //人体追踪
        val motionTrackItem = MotionTrackingFunc(
            1690,
            1691,
            mMQTTCamera
        )
        cameraFuncs.add(motionTrackItem)

        //宠物侦测
        val msgPetDetectionItem = PetDetectionFunc(
            1690,
            1691,
            mMQTTCamera
        )
        cameraFuncs.add(msgPetDetectionItem)

        //物体轮廓
        val objOutlineItem = ObjectOutlineFunc(
            1690,
            1691,
            mMQTTCamera,
            getDevId()
        )
        cameraFuncs.add(objOutlineItem)

        //人脸侦测
        val massageFaceDetectionItem = FaceDetectionFunc(mMQTTCamera)
        cameraFuncs.add(massageFaceDetectionItem)

        val localMotionTrackItem: ICameraFunc = CrossLineDetectionFunc(mMQTTCamera)
        cameraFuncs.add(localMotionTrackItem)

        //声音侦测
        val soundTypeItem = FuncGroupItem(-1)
        soundTypeItem.titleRes = CameraStringRes.ipc_sound_detected_switch_settings
        soundTypeItem.isVisible = mMQTTCamera!!.querySupportByDPCode(
            "decibel_switch"
        ) || mMQTTCamera!!.querySupportByDPCode(
            "decibel_sensitivity"
        ) || mMQTTCamera!!.querySupportByDPCode(
            "cry_detection_switch"
        )
        cameraFuncs.add(soundTypeItem)

        ///////////////////////////////////////////////////////////////////////////
        // 分贝
        ///////////////////////////////////////////////////////////////////////////
        val decibelItem = DecibelFunc(
            1690,
            1691,
            mMQTTCamera
        )
        cameraFuncs.add(decibelItem)

        //哭声侦测
        val cryDetectionItem = CryDetectionFunc(
            1218,
            mMQTTCamera
        )
        cameraFuncs.add(cryDetectionItem)

        //分贝灵敏度
        val soundSensitivityItem = SoundSensitivityFunc(
            1690, 1691,
            mMQTTCamera
        )
        cameraFuncs.add(soundSensitivityItem)

        // The schedule funcs are collected apart so the header's visibility can be worked out from
        // them before either is added.
        val perConfigFuncs: MutableList<ICameraFunc> = ArrayList()

        // Built with enabled as it is now. A later load result reaches only the instance in
        // cameraFuncs at that time, through applyAlarmSwitch.
        val motionMonitorTime = MotionMonitorOpenTimeItem(
            1690,
            1691,
            mMQTTCamera!!, 1681, enabled
        )
        perConfigFuncs.add(motionMonitorTime)
        //报警指示灯.
        perConfigFuncs.add(AlarmIndicatorFunc(1684, mMQTTCamera))

        //联动声光报警
        perConfigFuncs.add(AutoSirenFunc(1685, mMQTTCamera))
        perConfigFuncs.add(
            TriggerSirenFunc(1690, 1691, mMQTTCamera!!)
        )

        // 布防时间
        val perConfigGroup = FuncGroupItem(-1)
        perConfigGroup.titleRes = CameraStringRes.ipc_alarm_timer_settings_txt
        // The header shows if at least one of the four funcs reports support; for example, only
        // AutoSirenFunc being supported still makes it visible.
        val optionalTimerFunc = perConfigFuncs.firstOrNull(ICameraFunc::isSupport)
        perConfigGroup.isVisible = optionalTimerFunc != null
        cameraFuncs.add(perConfigGroup)
        cameraFuncs.addAll(perConfigFuncs)
    }

    private fun refresh() {
        // Every call creates new func objects and drops the old ones, so nothing persists across
        // rebuilds except enabled.
        cameraFuncs.clear()
        buildFuncs()
        displayItems.clear()

        val funcItems = ItemFactory.getInstance().build(mContext, cameraFuncs)
        // A null or empty factory result leaves displayItems empty.
        if (funcItems != null && funcItems.isNotEmpty()) {
            displayItems.addAll(funcItems)
        }
    }

    private fun applyAlarmSwitch() {
        // If a() has not run yet, no item is found and nothing is posted; the stored enabled value
        // still takes effect at the next build.
        val timeItem = cameraFuncs.filterIsInstance<MotionMonitorOpenTimeItem>().firstOrNull()
        timeItem?.let {
            it.setAvailable(enabled)
            // Posts the same message as data-point updates, after the availability has changed.
            mHandler.sendEmptyMessage(1678)
        }
    }

    override fun getDevId(): String {
        // Always returns a non-null id, so the loader and ObjectOutlineFunc receive a value even
        // without a device bean.
        return mDeviceBean?.devId ?: ""
    }

    private fun loadConfig() {
        model.loadMotionMonitor(getDevId(), object : Business.ResultListener<JSONObject> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: JSONObject?, apiName: String?
            ) {
                // A failed load leaves the open-time item available.
                enabled = true
                applyAlarmSwitch()
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: JSONObject?, apiName: String?
            ) {
                // A null body or a missing businessResult key also defaults to true.
                enabled = bizResult?.getBoolean("businessResult") ?: true
                applyAlarmSwitch()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from the same F3() object that init registered on.
        mMQTTCamera.F3().removePTZListener(this)
        model.onDestroy()
    }

    override fun onDeviceDpUpdate(dpCode: String) {
        // Only these codes post message 1678; motion_tracking arrives through onPTZDeviceDpUpdate
        // instead.
        if (TextUtils.equals(dpCode, "motion_area_switch")
            || TextUtils.equals(dpCode, "ipc_face_detection")
            || TextUtils.equals(dpCode, "motion_switch")
            || TextUtils.equals(dpCode, "motion_sensitivity")
            || TextUtils.equals(dpCode, "humanoid_filter")
            || TextUtils.equals(dpCode, "pet_detection")
            || TextUtils.equals(dpCode, "ipc_object_outline")
            || TextUtils.equals(dpCode, "ipc_alarm_ind")
            || TextUtils.equals(dpCode, "decibel_switch")
            || TextUtils.equals(dpCode, "decibel_sensitivity")
            || TextUtils.equals(dpCode, "cry_detection_switch")
            || TextUtils.equals(dpCode, "motion_interval")
            || TextUtils.equals(dpCode, "motion_timer_switch")
            || TextUtils.equals(dpCode, "ipc_auto_siren")
        ) {
            mHandler.sendEmptyMessage(1678)
        }
    }

    /**
     * 移动追踪
     */
    override fun onPTZDeviceDpUpdate(dpCode: String) {
        if (TextUtils.equals(dpCode, "motion_tracking")) {
            mHandler.sendEmptyMessage(1678)
        }
    }

    companion object {}

    /**
     * Kotlin runs initializers in source order, so the lists and enabled are already set up when
     * this block registers the listener and starts loadConfig.
     */
    init {
        mMQTTCamera!!.F3()!!.addPTZListener(this)
        loadConfig()
    }
}
