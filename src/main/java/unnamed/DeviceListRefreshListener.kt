/*
 * Listens for device-service changes and reacts only to newly added devices, posting an
 * IhcImportEvent on the SDK event bus at most once per five seconds; every other callback is
 * ignored.
 */
package unnamed

import com.tuya.smart.commonbiz.api.OnDeviceServiceListener
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean

class DeviceListRefreshListener:OnDeviceServiceListener {
    private var lastRefreshTime:Long = 0

    override fun onShareDeviceChanged(deviceBeans: MutableList<DeviceBean>?) {
    }

    override fun onDeviceNameChanged(devId: String?, newName: String?) {
    }

    override fun onDeviceRemoved(devId: String?) {
    }

    override fun onDevicesAdd(devicesIds: MutableList<String>?, roomRelationChanged: Boolean) {
        val millis = System.currentTimeMillis()
        // 5秒内只发送一次刷新事件
        if (System.currentTimeMillis()-lastRefreshTime>5000){
            lastRefreshTime = millis
            TuyaSdk.getEventBus().post(IhcImportEvent())
        }


    }

    override fun onShareGroupChanged(groupBeans: MutableList<GroupBean>?) {
    }

    override fun onGroupDissolved(groupId: Long) {
    }

    override fun onGroupNameChanged(groupId: Long, newName: String?) {
    }


    override fun onGroupAdd(groupId: Long) {
    }

    override fun onDataRefresh() {
    }
}
