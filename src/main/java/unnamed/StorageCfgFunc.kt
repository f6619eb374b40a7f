/*
 * Describes the record-setting camera func. isSupport returns the flag given at construction. The
 * static isSupported check computes such a flag from the storage state and the record_switch data
 * point.
 */
package unnamed

import com.tuya.smart.camera.base.func.DevFunc
import com.tuya.smart.camera.base.utils.DeviceInfoUtils
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager

class StorageCfgFunc(msgClick: Int, private val supported: Boolean) : DevFunc(msgClick) {
    companion object {
        @JvmStatic
        fun isSupported(devId: String?, camera: ITuyaMqttCameraDeviceManager?, parentCamera: ITuyaMqttCameraDeviceManager?): Boolean {
            if (camera == null) return false
            var storageAvailable = SdCardSettingFunc.isStorageConfigured(camera)
            // For a sub-device with a parent camera, the parent's storage state replaces the
            // device's own. Both the storage state and record_switch support must hold.
            if (parentCamera != null && DeviceInfoUtils.isSubDevice(devId)) {
                storageAvailable = StorageSettingFunc.isStorageAvailable(parentCamera)
            }
            val dpSupported = camera.querySupportByDPCode("record_switch")
            return (storageAvailable && dpSupported)
        }

    }


    override fun dynamicTypeName(): String {
        return "cameraSetting_storageCfgItem"
    }

    override fun getNameResId(): Int {
        return CameraStringRes.ipc_record_setting
    }

    override fun isSupport(): Boolean {
        return supported
    }

}
