// Stand-in for the views that the Kotlin Android Extensions plugin (outside code, gone from current
// Kotlin) made for the layout vas_service_message_view_detail_title: each property finds its view by id.
package kotlinx.android.synthetic.main.vas_service_message_view_detail_title.view

import android.view.View
import android.widget.TextView
import unnamed.R

val View.message_detail_title: TextView get() = findViewById(R.id.message_detail_title)
