package unnamed

import android.content.Context
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

open class ExpandedBottomSheetDialog
(context: Context) : BottomSheetDialog(context) {
    override fun getBehavior(): BottomSheetBehavior<FrameLayout> {
        return super.getBehavior()
    }

    override fun onStart() {
        super.onStart()
        // Only a hidden or collapsed sheet is expanded when the dialog starts; any other state is
        // left as it is.
        if (getBehavior() != null && (getBehavior().state == BottomSheetBehavior.STATE_HIDDEN || getBehavior()
                .state == BottomSheetBehavior.STATE_COLLAPSED)
        ) {
            getBehavior()
                .state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
