// Stand-in for the views that the Kotlin Android Extensions plugin (outside code, gone from current
// Kotlin) made for the layout armed_item_security_service: each property finds its view by id.
package kotlinx.android.synthetic.main.armed_item_security_service.view

import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import unnamed.R

val View.sdv_bg: SimpleDraweeView get() = findViewById(R.id.sdv_bg)
val View.tv_title: TextView get() = findViewById(R.id.tv_title)
val View.tv_desc: TextView get() = findViewById(R.id.tv_desc)
