/*
 * Asks CloudDiskBusiness for cloud disk data on behalf of one device and reports every outcome as
 * a message on the inherited mHandler, not through return values. Each operation posts under its
 * own code: 30001 for the storage URL, 30002 for served status, 30003 for disk status, 30004 for
 * storage info and 30005 for sub-id property updates. Within each operation the second argument is
 * 0 on success paths and 1 on failure paths, and an optional payload is attached. The device id
 * and the DeviceBean looked up at construction are shared by all requests. After onDestroy the
 * business object is gone, so later calls send nothing at all.
 */
package unnamed

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.camera.base.bean.CloudUrlBean
import com.tuya.smart.camera.base.utils.FamilyManagerUtils
import com.tuya.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean
import com.tuya.smart.ipc.camera.clouddisk.model.ICameraCloudDiskModel
import com.tuya.smart.sdk.bean.DeviceBean
import java.util.Locale

class CloudDiskModel(ctx: Context?, handler: SafeHandler?, devId: String?) : BaseModel(ctx, handler),
    ICameraCloudDiskModel {
    private var deviceBean: DeviceBean? = null
    private var devId: String?
    private val storageType = "nvrStor"
    /**
     * Nullable so that onDestroy can drop it; every request goes through ?. and becomes a silent
     * no-op afterwards.
     */
    private var cloudDiskBusiness: CloudDiskBusiness? = CloudDiskBusiness()

    init {
        this.devId = devId
        // Looked up once from the home data cache; if it is null here, getCloudStorageUrl reports
        // failure instead of building a URL.
        deviceBean = TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId)
    }

    override fun getCloudStorageUrl() {
        cloudDiskBusiness?.getCloudStorageUrl(object : Business.ResultListener<ArrayList<CloudUrlBean>> {
            // No message is sent when the success list is null.
            override fun onFailure(
                    businessResponse: BusinessResponse?,
                    cloudUrlBeans: ArrayList<CloudUrlBean>?,
                    s: String?
            ) {
                mHandler.sendMessage(MessageFactory.getMessage(30001, 1))
            }

            override fun onSuccess(
                    businessResponse: BusinessResponse?,
                    cloudUrlBeans: ArrayList<CloudUrlBean>?,
                    s: String?
            ) {
                cloudUrlBeans?.let {
                    var appDomain = ""
                    for (cloudUrlBean in cloudUrlBeans) {
                        // Only the first bean whose key is "ipc" is used; if none matches,
                        // appDomain stays empty and the URL starts directly with "?instanceId=".
                        if ("ipc" == cloudUrlBean.getKey()) {
                            appDomain = "https://" + cloudUrlBean.getAppDomain()
                            break
                        }
                    }
                    deviceBean?.let {
                        val url = appDomain + "?instanceId=" + deviceBean?.getUuid() + "&deviceId=" + deviceBean?.getDevId() + "&lang=" + Locale.getDefault().language + "&homeId=" + FamilyManagerUtils.getCurrentHomeId()
                        mHandler.sendMessage(MessageFactory.getMessage(30001, 0, url))
                    } ?: mHandler.sendMessage(MessageFactory.getMessage(30001, 1))
                }
            }
        })
    }

    override fun queryServedStatus() {
        cloudDiskBusiness?.queryServedStatus(devId, storageType,
                object : Business.ResultListener<JSONObject> {
            override fun onFailure(businessResponse: BusinessResponse?, jsonObject: JSONObject?, s: String?) {
                mHandler.sendMessage(MessageFactory.getMessage(30002, 1))
            }

            override fun onSuccess(businessResponse: BusinessResponse?, jsonObject: JSONObject?, s: String?) {
                // A null response gives a success message whose payload is null; any exception
                // thrown while reading the field or posting is turned into a failure message.
                try {
                    val servedStatus = jsonObject?.getString("ServedStatus")
                    mHandler.sendMessage(MessageFactory.getMessage(30002, 0, servedStatus))
                } catch (e: Exception) {
                    mHandler.sendMessage(MessageFactory.getMessage(30002, 1))
                }
            }
        })
    }

    override fun queryStorageInfo() {
        cloudDiskBusiness?.queryStorageInfo(devId,
                object : Business.ResultListener<JSONObject> {
            override fun onFailure(businessResponse: BusinessResponse?, jsonObject: JSONObject?, s: String?) {
                mHandler.sendMessage(MessageFactory.getMessage(30004, 1))
            }

            override fun onSuccess(businessResponse: BusinessResponse?, jsonObject: JSONObject?, s: String?) {
                // The raw JSONObject, possibly null, is passed on unparsed for the handler's
                // receiver to read.
                mHandler.sendMessage(MessageFactory.getMessage(30004, 0, jsonObject))
            }
        })
    }

    override fun updateSubIdProperty(diskSubIdPropertyBean: DiskSubIdPropertyBean, openStatus: Boolean) {
        // The callback keeps the bean and the requested status, so the result can be written back
        // onto that same bean.
        cloudDiskBusiness?.updateSubIdProperty(devId, diskSubIdPropertyBean.getNodeId(), openStatus, SubIdPropertyCallback(diskSubIdPropertyBean, openStatus,this))
    }

    override fun queryDiskStatus() {
        cloudDiskBusiness?.queryDiskStatus(devId,
                object : Business.ResultListener<JSONObject> {
            override fun onFailure(businessResponse: BusinessResponse?, jsonObject: JSONObject?, s: String?) {
                mHandler.sendMessage(MessageFactory.getMessage(30003, 1))
            }

            override fun onSuccess(businessResponse: BusinessResponse?, jsonObject: JSONObject?, s: String?) {
                mHandler.sendMessage(MessageFactory.getMessage(30003, 0, jsonObject))
            }
        })
    }

    /**
     * A nested rather than inner class, so it is given the model explicitly to reach its mHandler.
     * On failure the bean is posted unchanged. On success it is updated first, so the receiver
     * sees the new open status.
     */
    class SubIdPropertyCallback(private val bean: DiskSubIdPropertyBean, private val openStatus: Boolean,private val model:CloudDiskModel) : Business.ResultListener<JSONObject> {


        override fun onFailure(businessResponse: BusinessResponse?, jsonObject: JSONObject?, s: String?) {
            model.mHandler.sendMessage(MessageFactory.getMessage(30005, 1, bean))
        }

        override fun onSuccess(businessResponse: BusinessResponse?, jsonObject: JSONObject?, s: String?) {
            bean.setOpenStatus(openStatus)
            // If the response is null or lacks "errorCode", null is stored as the bean's error
            // code.
            bean.setErrorLocalCode(jsonObject?.getString("errorCode") )
            model.mHandler.sendMessage(MessageFactory.getMessage(30005, 0, bean))
        }
    }

    /**
     * Releases the business object and clears the reference, which turns every later request
     * method into a no-op.
     */
    override fun onDestroy() {
        if (cloudDiskBusiness != null) {
            cloudDiskBusiness?.onDestroy()
        }
        cloudDiskBusiness = null
    }
}
