package unnamed

import android.content.Context
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

open class ExpandedBottomSheetDialog
(context: Context) : BottomSheetDialog(context) {
    override fun getBehavior(): BottomSheetBehavior<FrameLayout> {
        val bottomSheetBehavior: BottomSheetBehavior<FrameLayout> = super.getBehavior()
        return bottomSheetBehavior
    }

    override fun onStart() {
        super.onStart()
        // Only states 5 and 4 are changed to 3 when the dialog starts; any other state is left as
        // it is.
        if (getBehavior() != null && (getBehavior().state == 5 || getBehavior()
                .state == 4)
        ) {
            getBehavior()
                .state = 3
        }
    }
}
