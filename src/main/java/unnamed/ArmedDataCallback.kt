/*
 * Implements the security SDK's data callback: it supplies the current home id, a fixed armed mode
 * of 0, and the ids of every device in that home, read from the home SDK's data instance.
 */
package unnamed

import com.tuya.security.armed.callback.ISecurityArmedDataCallback
import com.tuya.smart.home.sdk.TuyaHomeSdk

class ArmedDataCallback : ISecurityArmedDataCallback {
    override fun getHomeId(): Long {
        return HomeRoleManager.instance.currentHomeId
    }

    override fun getArmedMode(): Int {
        return 0
    }

    override fun getDeviceIds(): MutableList<String?> {
        return TuyaHomeSdk.getDataInstance()
            .getHomeDeviceList(HomeRoleManager.instance.currentHomeId)
            .map { it.devId }
            .toMutableList()
    }
}
