package unnamed

import android.app.Activity
import android.view.View
import android.widget.PopupMenu
import com.tuya.smart.gzlminiapp.core.app.MiniApp

/** The "more" menu of a mini-app page: closes the mini-app. */
class MoreMenu(private val activity: Activity?, private val miniApp: MiniApp?, private val pagePath: String?) {
    fun show(anchor: View?) {
        if (activity == null || anchor == null) return
        val menu = PopupMenu(activity, anchor)
        menu.menu.add(activity.getString(R.string.close))
        menu.setOnMenuItemClickListener {
            MiniAppPageStack.getOrCreate(miniApp?.appId, miniApp?.extraId).closeMiniApp(miniApp?.appId, miniApp?.extraId)
            true
        }
        menu.show()
    }
}
