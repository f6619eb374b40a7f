/*
 * Keeps the camera's motion detection regions in memory and syncs them with the multi_motion_area
 * data point through mMQTTCamera. loadRegions must run first: it records the view size, rebuilds
 * the list from the data point's JSON array and reports the result through its callback. Until
 * then addRegion refuses to work, because width and height are still 0. addRegion and
 * removeSelectedRegion edit the list and move the selection, and saveRegions serialises the region
 * beans and publishes them back. isPolygon is read once at construction and stamped into every
 * region bean that is loaded or created.
 */
package unnamed

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.tuya.smart.ipc.panelmore.bean.CameraMotionRegionBean
import com.tuya.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean
import com.tuya.smart.ipc.panelmore.contract.CameraMultiScreenNapShotContract
import org.json.JSONObject

class MultiScreenNapShotModel constructor(ctx: Context, devId: String, handler: SafeHandler) :
    BaseCameraPresenter(
        ctx,
        devId,
        handler
    ) , CameraMultiScreenNapShotContract.Model {
    /**
     * Set only by loadRegions; stays 0 until it has run.
     */
    var width: Int = 0
        private set
    var height: Int = 0
        private set
    private val TAG = "ScreenMultiNapShotModel"
    private val motionRegions: MutableList<CameraPolygonDetectionAreaBean> = ArrayList()
    /**
     * Stays false when mMQTTCamera is null, because the init block below then never runs its
     * lookup.
     */
    private var isPolygon = false
    /**
     * 判断摄像机是否支持可交互侦测
     */
    override val isDetectionAreaEnabled: Boolean
        get() = mMQTTCamera?.querySupportByDPCode("ipc_detection_area") == true

    /**
     * Reads the polygon switch support once; later changes on the camera are not picked up.
     */
    init {
        mMQTTCamera?.let {
            isPolygon = it.querySupportByDPCode(IPC_POLYGON_SWITCH)
        }
    }

    /**
     * 加载保存的多侦测区
     */
    override fun loadRegions(width: Int, height: Int , callback: (isDetectionAreaEnabled:Boolean, motionRegions: List<CameraPolygonDetectionAreaBean>) -> Unit) {
        this.width = width
        this.height = height
        // Cleared before rebuilding so that repeated loads do not add duplicate regions.
        motionRegions.clear()
        if (mMQTTCamera?.querySupportByDPCode(MULTI_MOTION_AREA) == true) {
            try {
                val jsonArray =
                    mMQTTCamera?.queryValueByDPCode(
                        MULTI_MOTION_AREA,
                        JSONArray::class.java
                    )
                Logger6.d(
                    TAG,
                    "getData: " + jsonArray + ", isPolygon: " + isPolygon + ", isMultiple: " + isDetectionAreaEnabled
                )
                
                // Each element is turned back into a string and parsed with fastjson into a region
                // bean.
                jsonArray?.forEachIndexed { index, any ->
                    val jsonObject = any.toString()
                    // 解析JSON字符串为CameraMotionRegionBean对象
                    val cameraMotionRegionBean = JSON.parseObject(
                        jsonObject,
                        CameraMotionRegionBean::class.java
                    )
                    cameraMotionRegionBean.setIspoly(if (isPolygon) 1 else 0)
                    val region = CameraPolygonDetectionAreaBean.initWithSize(
                        width,
                        height,
                        cameraMotionRegionBean
                    )
                    // initWithSize may return null, and such entries are dropped from the list.
                    region?.apply {
                        // The last array element is preselected. Example: in an array of three,
                        // index 2 is selected.
                        isSelected = index == jsonArray.size -1
                        motionRegions.add(this)
                    }
                    
                }
            } catch (e: Exception) {
                Logger6.d(TAG, "getData json parse error")
                e.printStackTrace()
            }
        } else {
            // When the data point is unsupported, the callback gets false and an empty list, with
            // no default region.
            callback.invoke(false, motionRegions)
            return
        }
        
        // Covers the case where the last array element yielded no region: the last region kept is
        // selected instead.
        if (motionRegions.none { it.isSelected }) motionRegions.lastOrNull()?.isSelected = true
        // A null or empty array, or elements that all failed, leave one blank, selected default
        // region.
        if (motionRegions.size == 0) {
            val cameraMotionRegionBean = CameraMotionRegionBean()
            cameraMotionRegionBean.setIspoly(if (isPolygon) 1 else 0)
            val region = CameraPolygonDetectionAreaBean.initWithSize(
                width,
                height,
                cameraMotionRegionBean
            )
            if (region != null) {
                region.isSelected = true
                motionRegions.add(region)
            }
        }
        callback.invoke(isDetectionAreaEnabled, motionRegions)
    }

    /**
     * 添加一个侦测区域
     */
    override fun addRegion(): Boolean {
        // Without a size from loadRegions no region can be built.
        if (width <= 0 || height <= 0) {
            return false
        }
        // The list holds at most four regions.
        if (motionRegions.size >= 4) {
            return false
        }
        val cameraMotionRegionBean = CameraMotionRegionBean()
        cameraMotionRegionBean.setIspoly(if (isPolygon) 1 else 0)
        
        
        val region = CameraPolygonDetectionAreaBean.initWithSize(
            width,
            height,
            cameraMotionRegionBean
        )
        region?.apply {
            
            motionRegions.add(this)
            // The new region becomes the only selected one.
            for (item in motionRegions) {
                item.isSelected = item == region
            }
            return true
        }
        return false
    }
    
    /**
     * 删除选中的侦测区域
     */
    override fun removeSelectedRegion(): Boolean {
        // With one region or none nothing is removed, so at least one region always remains.
        if (!hasMultipleRegions()){
            return false
        }
        val needRemove = motionRegions.firstOrNull {
            it.isSelected
        }
        if (needRemove != null) {
            motionRegions.remove(needRemove)
            // The list held more than one region, so at least one is left, and the selection moves
            // to the last of them.
            motionRegions[motionRegions.size - 1].isSelected = true
            return true
        }
        return false
    }
    

    
    /**
     * 保存侦测区域设置
     */
    override fun saveRegions() {
        // Nothing is published when the data point is unsupported or the list is empty.
        if (mMQTTCamera?.querySupportByDPCode(MULTI_MOTION_AREA) == true && motionRegions.size > 0) {
            val jArray = org.json.JSONArray()
            for (area in motionRegions) {
                val bean = area.cameraMotionRegionBean
                if (bean != null) {
                    val json = JSON.toJSONString(
                        bean
                    )
                    // The fastjson string is reparsed into an org.json object so it can go into
                    // the org.json array.
                    jArray.put(JSONObject(json))
                }
            }
            Logger6.d(TAG, "save:" + jArray)
            mMQTTCamera?.publishDp(
                MULTI_MOTION_AREA,
                jArray.toString(),
                object : IPublishDpsCallback {
                    override fun onSuccess() {
                        // Success is reported through resultSuccess with code 10001 and no data.
                        resultSuccess(10001, null)
                    }

                    // A publish failure produces no result for the caller.
                    override fun onFailure(code: String?, error: String?) {}
                })
        }
    }

    /**
     * 检查是否有多个侦测区域
     */
    override fun hasMultipleRegions(): Boolean {
        // Same as motionRegions.size > 1.
        return if (motionRegions.isEmpty()){
            false
        }else{
            motionRegions.size > 1
        }
    }

    companion object {
        const val IPC_POLYGON_SWITCH: String = "ipc_polygon_switch"
        const val MULTI_MOTION_AREA: String = "multi_motion_area"
    }
}
