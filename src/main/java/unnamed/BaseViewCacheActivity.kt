/*
 * Camera base activity that notifies ActivityLifecycleHelper after its own onCreate and onDestroy,
 * and offers releaseResources to call the helper's release on demand.
 */
package unnamed

import android.os.Bundle
import com.tuya.smart.camera.base.activity.BaseCameraActivity

abstract class BaseViewCacheActivity : BaseCameraActivity() {

    fun releaseResources() {
        ActivityLifecycleHelper.release()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityLifecycleHelper.onCreate(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityLifecycleHelper.onDestroy(this)
    }
}
