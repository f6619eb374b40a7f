// Stand-in for the views that the Kotlin Android Extensions plugin (outside code, gone from current
// Kotlin) made for the layout activator_fragment_progress, as a fragment reaches them: each property
// finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.activator_fragment_progress

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tuya.smart.activator.ui.body.util.viewutil.StepGroup
import unnamed.R

val Fragment.mainImage: ImageView get() = requireView().findViewById(R.id.mainImage)
val Fragment.stepGroup: StepGroup get() = requireView().findViewById(R.id.stepGroup)
val Fragment.tvTip1: TextView get() = requireView().findViewById(R.id.tvTip1)
val Fragment.tvTip2: TextView get() = requireView().findViewById(R.id.tvTip2)
val Fragment.tvProgress: TextView get() = requireView().findViewById(R.id.tvProgress)
