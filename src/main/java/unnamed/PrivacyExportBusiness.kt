/*
 * Wraps the privacy-export server calls: sending and validating an email code, submitting an
 * export, previewing devices, counting exports and listing device relations. Each method builds
 * ApiParams from an API name and version "1.0", adds any post data, and issues an async request.
 * The parsed result is delivered to the given listener.
 */
package unnamed

import com.welvibex.smart.bean.DevicePreviewBean
import com.welvibex.smart.bean.DeviceRelationBean
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import java.util.ArrayList

class PrivacyExportBusiness: Business() {

    fun sendEmailCode(email: String, listener: ResultListener<Boolean>) {
        // The email is the only parameter posted here.
        val apiParams = ApiParams("m.life.app.privacy.export.device.code.email.send", "1.0")
        apiParams.putPostData("email", email)
        // The response is parsed as a single Boolean for the listener.
        asyncRequest<Boolean>(apiParams, Boolean::class.java, listener)
    }

    fun validateEmailCode(email: String, code: String, listener: ResultListener<Boolean>) {
        val apiParams = ApiParams("m.life.app.privacy.export.device.code.email.validate", "1.0")
        apiParams.putPostData("email", email)
        apiParams.putPostData("code", code)
        // Posts the email together with the code; the server's verdict comes back as a Boolean.
        asyncRequest<Boolean>(apiParams, Boolean::class.java, listener)
    }

    fun submitExport(devIdList: Array<String>, email: String, listener: ResultListener<Boolean>) {
        val apiParams = ApiParams("m.life.app.privacy.export.device.submit", "1.0")
        apiParams.putPostData("email", email)
        // The array is posted as-is, next to the email.
        apiParams.putPostData("devIdList", devIdList)
        asyncRequest<Boolean>(apiParams, Boolean::class.java, listener)
    }

    fun queryDevicePreviewList(devIdList: Array<String>, listener: ResultListener<ArrayList<DevicePreviewBean>>) {
        val apiParams = ApiParams("m.life.app.privacy.export.device.preview.list", "1.0")
        apiParams.putPostData("devIdList", devIdList)
        // asyncArrayList parses the response into a list of DevicePreviewBean.
        asyncArrayList<DevicePreviewBean>(apiParams, DevicePreviewBean::class.java, listener)
    }

    fun queryExportTimes(listener: ResultListener<Int>) {
        val apiParams = ApiParams("m.life.app.privacy.export.device.times.get", "1.0")
        // No post data; the response is parsed as an Int.
        asyncRequest<Int>(apiParams, Int::class.java, listener)
    }

    fun queryDeviceRelations(homeId: String, listener: ResultListener<ArrayList<DeviceRelationBean>>) {
        val apiParams = ApiParams("m.life.app.privacy.export.device.relation.list", "1.0")
        apiParams.putPostData("homeId", homeId)
        // The home id is posted as a String; the response is parsed into a list of
        // DeviceRelationBean.
        asyncArrayList(apiParams, DeviceRelationBean::class.java, listener)
    }

    companion object
}
