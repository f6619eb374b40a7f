/*
 * Loads, renames and deletes face records for the current home through FaceApi. Each success is
 * reported to the base CameraModel through resultSuccess with its own code: 100 or 101 for record
 * pages, 102 for a rename and 103 for a delete. Records are fetched 30 at a time and collected in
 * faceRecords. index counts how many have been loaded and is passed back as the index argument of
 * the next request. Every failure callback is empty, so callers get no result for a failed
 * request.
 */
package unnamed

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.camera.base.utils.FamilyManagerUtils
import com.tuya.smart.ipc.recognition.bean.FaceRecordAllBean

class FaceRecordPresenter(context: Context, devId: String, handler: SafeHandler) : CameraModel(context, devId, handler) {

    private val repository = FaceApi()
    private var faceRecords = mutableListOf<FaceRecordAllBean>()
    private var index = 0

    override fun onDestroy() {
        // The repository is destroyed before the base model.
        repository.onDestroy()
        super.onDestroy()
    }

    fun loadFaceRecords(id: String) {
        repository.getFaceRecords(FamilyManagerUtils.getCurrentHomeId(),
                id, index, 30, object : Business.ResultListener<JSONObject> {
            override fun onFailure(businessResponse: BusinessResponse?, result: JSONObject?, errorStr: String?) {}

            override fun onSuccess(businessResponse: BusinessResponse?, result: JSONObject?, errorStr: String?) {
                var allBeans: MutableList<FaceRecordAllBean>? = null
                try {
                    // A parse error, or a null result that makes the !! throw, is caught below;
                    // index then stays the same and nothing is reported.
                    allBeans = JSON.parseArray(result?.getString("datas"), FaceRecordAllBean::class.java)
                    index += allBeans!!.size
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (allBeans != null) {
                    // The whole list collected so far is reported, not just this page.
                    faceRecords.addAll(allBeans)
                    // Code 100 is sent only for a total that is a multiple of 30 and above 30: 60
                    // after two full pages gives 100, while 30 after the first page or 45 after a
                    // short page gives 101.
                    if (index % 30 == 0 && index > 30) {
                        resultSuccess(100, faceRecords)
                    } else {
                        resultSuccess(101, faceRecords)
                    }
                }

            }
        })
    }

    fun updateFaceName(name: String, id: String) {
        repository.updateFaceName(FamilyManagerUtils.getCurrentHomeId(),
                name, id, object : Business.ResultListener<Boolean> {
            override fun onFailure(businessResponse: BusinessResponse?, result: Boolean?, errorStr: String?) {}

            override fun onSuccess(businessResponse: BusinessResponse?, result: Boolean?, errorStr: String?) {
                // The Boolean result is not checked, so any success response reports the new name.
                resultSuccess(102, name)
            }
        })
    }

    fun deleteFaces(faceIds: String) {
        repository.deleteFaces(FamilyManagerUtils.getCurrentHomeId(), faceIds,
                object : Business.ResultListener<Boolean> {
                    override fun onFailure(businessResponse: BusinessResponse?, result: Boolean?, errorStr: String?) {}

                    override fun onSuccess(businessResponse: BusinessResponse?, result: Boolean?, errorStr: String?) {
                        // Code 103 carries 0 as its payload, not the deleted ids.
                        resultSuccess(103, 0);
                    }
                })
    }

}
