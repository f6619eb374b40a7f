/*
 * Holds the current call model and classifies it: a null type counts as a doorbell call, and any
 * other type string counts as not one.
 */
package unnamed

import android.os.Handler
import com.tuya.smart.android.camera.sdk.bean.TYDoorBellCallModel

class DoorBellCallState {

    val callModel = TYDoorBellCallModel()

    private val mainHandler = Handler()

    private val timeoutHandler = Handler()

    fun isDoorbellCall() = (callModel.type ?: "doorbell") == "doorbell"

    fun isNotDoorbellCall() = (callModel.type ?: "doorbell") != "doorbell"

}
