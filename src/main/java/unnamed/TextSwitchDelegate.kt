/*
 * Gives a base list delegate the custom_ui_baselist_delegate_text_switch layout.
 */
package unnamed

import android.content.Context

class TextSwitchDelegate(context: Context?) : BaseListDelegate(context) {

    override fun getLayoutId(): Int {
        return PersonalLayoutRes.custom_ui_baselist_delegate_text_switch
    }
}
