// Stand-in for the views that the Kotlin Android Extensions plugin (outside code, gone from current
// Kotlin) made for the layout vas_service_message_activity_message_detail: each property finds its view by id.
package kotlinx.android.synthetic.main.vas_service_message_activity_message_detail

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.tuya.security.base.toolbar.ActivityToolBar
import unnamed.R

val Activity.tool_bar: ActivityToolBar get() = findViewById(R.id.tool_bar)
val Activity.load_state_content: NestedScrollView get() = findViewById(R.id.load_state_content)
val Activity.title_container: LinearLayout get() = findViewById(R.id.title_container)
val Activity.item_container: LinearLayout get() = findViewById(R.id.item_container)
val Activity.message_header_icon: ImageView get() = findViewById(R.id.message_header_icon)
val Activity.message_header: TextView get() = findViewById(R.id.message_header)
