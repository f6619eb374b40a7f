/*
 * A pass-through screen that opens VideoCloudStorageActivity without showing anything itself.
 * onCreate reads the "type" extra into cloudType, reduces the window to a single pixel, passes the
 * value on, and then finishes. Resources come from the base context, which attachBaseContext wraps
 * with DynamicResource.
 */
package com.tuya.security.vas.setting.ipc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.tuya.smart.dynamic.resource.DynamicResource

class VideoCloudExcessActivity : AppCompatActivity() {
    /**
     * Set only by loadCloudType during onCreate; any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cloudType: String
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(DynamicResource.wrapContext(newBase))
    }

    override fun getResources(): Resources {
        return baseContext.resources
    }

    // Clears the activity's fixed screen orientation through reflection.
    fun resetScreenOrientation(): Boolean {
        try {
            // Looks up Activity's private mActivityInfo field. Any exception here or in the cast
            // is caught and printed, and the method returns false.
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val o: ActivityInfo = field.get(this) as ActivityInfo
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun loadCloudType() {
        // Falls back to an empty string when the extra is absent, so the value forwarded below is
        // never null.
        cloudType = intent.getStringExtra("type") ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only API 26 exactly matches, not 27 or later; it runs before super.onCreate, and
        // onCreate ignores the returned Boolean.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            resetScreenOrientation()
        }
        super.onCreate(savedInstanceState)
        loadCloudType()
        // Shrink this pass-through window to a single pixel in the top-left corner.
        val params = window
        params.setGravity(Gravity.LEFT or Gravity.TOP)
        val lp = params.attributes
        lp.x = 0
        lp.y = 0
        lp.width = 1
        lp.height = 1
        // This overwrites the window's flags instead of adding to them, leaving only
        // FLAG_NOT_TOUCH_MODAL, so touches outside the tiny window reach the windows beneath.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        params.attributes = lp
        // This local name hides the activity's incoming intent, which was already read into
        // cloudType.
        val intent = Intent(this, VideoCloudStorageActivity::class.java)
        intent.putExtra("type", cloudType)
        startActivity(intent)
        // The screen closes right after starting the target, so pressing Back there skips this
        // screen.
        finish()
    }
}
