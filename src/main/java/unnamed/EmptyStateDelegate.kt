/*
 * Binds LabelItem beans to the layout PersonalLayoutRes.baselist_delegate_empty_text. isForBean
 * claims any LabelItem, createViewHolder wraps the inflated view in an EmptyViewHolder, and
 * bindViewHolder passes the bean to that holder's bind; no operator is provided.
 */
package unnamed

import android.content.Context
import android.view.View
import com.tuya.smart.uispec.list.bean.IUIItemBean
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate
import com.tuya.smart.uispec.list.operate.IOperator

class EmptyStateDelegate(mContext: Context) : BaseUIDelegate<LabelItem, EmptyViewHolder>(mContext) {
    override fun getLayoutId() = PersonalLayoutRes.baselist_delegate_empty_text

    override fun bindViewHolder(viewHolder: EmptyViewHolder, dataBean: LabelItem) {
        viewHolder.bind(dataBean)
    }

    override fun isForBean(bean: IUIItemBean) = bean is LabelItem

    override fun createViewHolder(view: View) = EmptyViewHolder(view)

    override fun generateOperator(): IOperator<*>? {
        return null
    }
}
