// Stand-in for the camera UI library's view extensions (outside library): a view that is turned off
// is also greyed out.
package com.tuya.smart.camera.uiview.extend

import android.view.View

fun View.enableWithGray(enabled: Boolean) {
    isEnabled = enabled
    alpha = if (enabled) 1f else 0.4f
}
