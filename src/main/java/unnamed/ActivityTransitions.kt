/*
 * Applies paired enter and exit animation resources to an activity switch. The first resource
 * animates the incoming activity and the second the outgoing one, and each method does nothing for
 * a null activity.
 */
package unnamed

import android.app.Activity

object ActivityTransitions {
    /**
     * Only this method is exposed as a static for Java callers; the others are reached through the
     * object instance.
     */
    @JvmStatic
    fun slideInFromBottom(activity: Activity?) {
        activity?.overridePendingTransition(
            AnimResources.gzl_miniapp_slide_in_bottom,
            AnimResources.gzl_miniapp_open_miniapp_out
        )
    }

    fun slideOutToBottom(activity: Activity?) {
        activity?.overridePendingTransition(
            AnimResources.gzl_miniapp_open_miniapp_in,
            AnimResources.gzl_miniapp_slide_out_bottom
        )
    }

    fun slideInFromLeft(activity: Activity?) {
        activity?.overridePendingTransition(
            AnimResources.gzl_miniapp_slide_in_left,
            AnimResources.gzl_miniapp_slide_out_right
        )
    }

    fun slideInFromRight(activity: Activity?) {
        activity?.overridePendingTransition(
            AnimResources.gzl_miniapp_slide_in_right,
            AnimResources.gzl_miniapp_slide_out_left
        )
    }

    fun fadeIn(activity: Activity?) {
        activity?.overridePendingTransition(
            AnimResources.gzl_miniapp_fade_in,
            AnimResources.gzl_miniapp_no_anim
        )
    }
}
