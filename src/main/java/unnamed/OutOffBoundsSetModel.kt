/*
 * Reads and writes the polygon areas held in the camera's "out_off_bounds_set" data point. getData
 * rebuilds mPolygonAreaBeanList from the data point's JSON array, scaling each parsed
 * CameraMotionRegionBean to the given width and height, and passes that same list object to the
 * callback. save turns each area's region bean back into JSON and publishes the array. Both
 * methods share the list, so save sends whatever getData built plus any changes callers make to
 * those beans.
 */
package unnamed

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.tuya.smart.ipc.panelmore.bean.CameraMotionRegionBean
import com.tuya.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean
import com.tuya.smart.ipc.panelmore.contract.CameraOutOffBoundsSetContract
import org.json.JSONObject

class OutOffBoundsSetModel (ctx: Context, devId: String, handler: SafeHandler) :
    BaseCameraPresenter(ctx, devId, handler), CameraOutOffBoundsSetContract.Model {
    private var width = 0
    private var height = 0
    private val mPolygonAreaBeanList: MutableList<CameraPolygonDetectionAreaBean> = ArrayList()
    /**
     * Nothing here changes this flag, so every region is marked ispoly 1.
     */
    private var isPoly = true
    override fun getData(width: Int, height: Int, callback: (List<CameraPolygonDetectionAreaBean>) -> Unit) {
        this.width = width
        this.height = height
        // Clearing first makes repeated calls replace the areas instead of appending to them.
        mPolygonAreaBeanList.clear()
        if (mMQTTCamera?.querySupportByDPCode("out_off_bounds_set") == true) {
            try {
                val jsonArray =
                    mMQTTCamera?.queryValueByDPCode("out_off_bounds_set", JSONArray::class.java)
                Logger3.d("CameraOutOffBoundsSetModel", "getData: " + jsonArray.toString())
                // Only the last element is selected; with three regions, index 2 gets isSelected
                // true. Elements for which initWithSize returns null are not added.
                jsonArray?.forEachIndexed { index, any ->
                    val boundsBean = JSON.parseObject(any.toString(), CameraMotionRegionBean::class.java)
                    boundsBean.ispoly = if (isPoly) 1 else 0
                    val areaBean = CameraPolygonDetectionAreaBean.initWithSize(width, height, boundsBean)
                    areaBean?.apply {
                        isSelected = index == jsonArray.size - 1
                        mPolygonAreaBeanList.add(this)
                    }
                }
            } catch (e: Exception) {
                Logger3.d("CameraOutOffBoundsSetModel", "getData json parse error")
                e.printStackTrace()
            }
        } else {
            // Without DP support the list is handed back empty
            callback(mPolygonAreaBeanList)
            return
        }
        // When the data point gives no usable area, one default region is added and selected, so
        // callers get at least one area unless initWithSize returns null.
        if (mPolygonAreaBeanList.size == 0) {
            val boundsBean = CameraMotionRegionBean()
            boundsBean.ispoly = if (isPoly) 1 else 0
            CameraPolygonDetectionAreaBean.initWithSize(width, height, boundsBean)?.apply {
                isSelected = true
                mPolygonAreaBeanList.add(this)
            }
        }
        callback(mPolygonAreaBeanList)
    }

    override fun save() {
        // Without data point support, or with an empty list, nothing is published.
        if (mMQTTCamera?.querySupportByDPCode("out_off_bounds_set") == true && mPolygonAreaBeanList.size > 0) {
            val jsonArray = org.json.JSONArray()
            for (areaBean in mPolygonAreaBeanList) {
                val boundsBean = areaBean.cameraMotionRegionBean
                // Areas without a region bean are left out, so the published array can be shorter
                // than the list.
                if (boundsBean != null) {
                    val boundsJson = JSON.toJSONString(boundsBean)
                    // Re-parsing the string into a JSONObject makes the array hold objects instead
                    // of quoted strings.
                    val jsonObject = JSONObject(boundsJson)
                    jsonArray.put(jsonObject)
                }
            }
            Logger3.d("CameraOutOffBoundsSetModel", "save:$jsonArray")
            mMQTTCamera?.publishDp("out_off_bounds_set",
                jsonArray.toString(), object : IPublishDpsCallback {
                    override fun onSuccess() {
                        //保存成功
                        resultSuccess(10001, null)
                    }

                    override fun onFailure(code: String?, error: String?) {}
                })
        }
    }

    companion object
}
