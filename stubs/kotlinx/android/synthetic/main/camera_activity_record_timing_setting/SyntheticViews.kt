// Stand-in for the views that the Kotlin Android Extensions plugin (outside code, gone from current
// Kotlin) made for the layout camera_activity_record_timing_setting, as an activity reaches them:
// each property finds its view by id in the activity.
package kotlinx.android.synthetic.main.camera_activity_record_timing_setting

import android.app.Activity
import android.widget.TextView
import com.tuya.smart.camera.uiview.view.RecordTimingCalendarView
import unnamed.R

val Activity.tv_record_cont: TextView get() = findViewById(R.id.tv_record_cont)
val Activity.tv_record_event: TextView get() = findViewById(R.id.tv_record_event)
val Activity.tv_select_all: TextView get() = findViewById(R.id.tv_select_all)
val Activity.tv_select_clear: TextView get() = findViewById(R.id.tv_select_clear)
val Activity.view_calendar: RecordTimingCalendarView get() = findViewById(R.id.view_calendar)
