// Stand-in for the pairing kit's device-reset guide page (a web page at the "Uri" argument, titled
// "Title"): shows the title and the link; the web page itself is not rendered.
package com.tuya.smart.activator.ui.kit.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

class ResetFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            text = listOfNotNull(arguments?.getString("Title"), arguments?.getString("Uri")).joinToString("\n")
        }
}
