// Stand-in for the mini-app core library's page record (outside code): one open page of a
// mini-app, its path and its activity, held weakly.
package com.tuya.smart.gzlminiapp.core.view.bean

import android.app.Activity
import java.lang.ref.WeakReference

class MiniPageBean(val pagePath: String?, private val activityRef: WeakReference<Activity?>) {
    val activity: Activity?
        get() = activityRef.get()
}
