package unnamed

import android.widget.Toast

/** The group picker's tip: the devices of a group are controlled together. */
object GroupTipHelper {
    @JvmStatic
    fun showTip() {
        val context = ServiceLocator.getApplication()
        Toast.makeText(context, context.getString(R.string.group_create_control_tip), Toast.LENGTH_LONG).show()
    }
}
