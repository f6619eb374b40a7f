package unnamed

import com.tuya.security.vas.ui.R

/** The footer of a paged list: its layout and the views shown while loading, after a failure and at the end. */
class SimpleLoadMoreView {
    val layoutId = R.layout.vas_view_load_more
    val loadingViewId = R.id.load_more_loading_view
    val failViewId = R.id.load_more_load_fail_view
    val endViewId = R.id.load_more_load_end_view
}
