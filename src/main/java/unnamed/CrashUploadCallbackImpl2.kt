/*
 * Declares a crash-upload callback that holds a Context and overrides no interface members.
 */
package unnamed

import android.content.Context
import com.tuya.smart.crashcaught.ICrashUploadCallback

class CrashUploadCallbackImpl2(val context: Context) : ICrashUploadCallback {


}
