// Stand-in for the views that the Kotlin Android Extensions plugin (outside code, gone from current
// Kotlin) made for the layout armed_camera_activity_camera_list: each property finds its view by id.
package kotlinx.android.synthetic.main.armed_camera_activity_camera_list

import android.app.Activity
import com.tuya.security.base.toolbar.ActivityToolBar
import unnamed.R

val Activity.armed_toolbar: ActivityToolBar get() = findViewById(R.id.armed_toolbar)
