// Stand-in for the views that the Kotlin Android Extensions plugin (outside code, gone from current
// Kotlin) made for the layout armed_item_favorite_device: each property finds its view by id.
package kotlinx.android.synthetic.main.armed_item_favorite_device.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import unnamed.R

val View.tv_device_offline: TextView get() = findViewById(R.id.tv_device_offline)
val View.sdv_icon: SimpleDraweeView get() = findViewById(R.id.sdv_icon)
val View.tv_device_name: TextView get() = findViewById(R.id.tv_device_name)
val View.iv_indicator: ImageView get() = findViewById(R.id.iv_indicator)
