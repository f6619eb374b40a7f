// Stand-in for the views that the Kotlin Android Extensions plugin (outside code, gone from current
// Kotlin) made for the layout vas_armed_alarm_activity_platform_policy: each property finds its view by id.
package kotlinx.android.synthetic.main.vas_armed_alarm_activity_platform_policy

import android.app.Activity
import android.view.View
import android.widget.TextView
import unnamed.R

val Activity.rl_action: View get() = findViewById(R.id.rl_action)
val Activity.tv_agree: TextView get() = findViewById(R.id.tv_agree)
val Activity.tv_disagree: TextView get() = findViewById(R.id.tv_disagree)
