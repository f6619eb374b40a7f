package com.tuya.smart.activator.ui.body

import android.graphics.drawable.Animatable
import android.widget.ImageView

/** Shows the image and, when it is an animation, starts it. */
fun ImageView.setImageAndStart(resId: Int) {
    setImageResource(resId)
    (drawable as? Animatable)?.start()
}
