/*
 * Click handler that flips the image's selected state and sets the loading button to state 0 when
 * the image becomes selected and to state 2 when it is cleared, so the button's state tracks the
 * toggle.
 */
package com.tuya.smart.personal_third_service

import android.view.View
import android.widget.ImageView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton

class StatusSelectListener(
    private val imageView: ImageView,
    private val loadingButton: LoadingButton
) : View.OnClickListener {

    override fun onClick(v: View) {
        ViewTrackerAgent.onClick(v)
        imageView.isSelected = !imageView.isSelected
        if (imageView.isSelected) {
            loadingButton.state = 0
        } else {
            loadingButton.state = 2
        }
    }
}
