/*
 * Shows CheckBoxTextBean rows in a UI list and reports when their checkboxes are toggled. Only
 * CheckBoxTextBean items are accepted, and each is bound to a DarkModeViewHolder inflated from the
 * dark mode item layout. The operator attaches one shared checked-change listener to each holder
 * passed to it. On a toggle, that listener writes the new state into the bean's enabled field,
 * then forwards the bean to the listener given to setOnCheckBoxChangedListener().
 */
package unnamed

import android.content.Context
import android.view.View
import com.tuya.com.personal_setting.plug.OnCheckBoxChangedListener
import com.tuya.smart.uispec.list.bean.IUIItemBean
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate
import com.tuya.smart.uispec.list.operate.IOperator
import com.tuya.smart.uispecs.component.CheckBoxWithAnim

//<editor-fold desc="adapter delegate">
class DarkModeItemDelegate(context: Context) : BaseUIDelegate<CheckBoxTextBean, DarkModeViewHolder>(context) {
    private val checkedChangeListener = object : CheckBoxWithAnim.OnCheckedChangeListener {
        override fun a(buttonView: CheckBoxWithAnim, isChecked: Boolean) {
            // The checkbox tag must hold a CheckBoxTextBean; any other tag makes this cast throw.
            val tag = buttonView.tag as CheckBoxTextBean
            tag.enabled =  isChecked
            // With no listener set, the bean is still updated but no one is told.
            changeListener?.a(tag)
        }
    }
    private var changeListener : OnCheckBoxChangedListener?=null
    override fun e(): Int {
        return PersonalLayoutRes.personal_activity_dark_mode_item
    }

    override fun c(): IOperator<*> {
        return operator
    }

    override fun f(item: IUIItemBean?): Boolean {
        return item is CheckBoxTextBean
    }

    override fun d(itemView: View?): DarkModeViewHolder {
        // A null item view throws here.
        return DarkModeViewHolder(itemView!!)
    }

    fun setOnCheckBoxChangedListener(mOnSwitchListener: OnCheckBoxChangedListener?) {
        changeListener = mOnSwitchListener
    }

    override fun h(holder: DarkModeViewHolder?, item: CheckBoxTextBean?) {
        holder?.bindData(item!!)
    }
    private val operator: IOperator<*> = object : IOperator<DarkModeViewHolder> {
        override fun a(holder: DarkModeViewHolder?) {
            if (checkedChangeListener!=null&&holder!=null) {
                holder.setCheckedChangeListener(checkedChangeListener)
            }
        }
    }
}
