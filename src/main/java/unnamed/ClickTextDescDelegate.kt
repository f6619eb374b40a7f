/*
 * Shows DescInfoBean items in a list with the click-text description layout: the base delegate
 * claims beans through isForBean, inflates the layout, wraps it in a ClickTextDescViewHolder and
 * binds each bean to it. Click handling sits in one TextClickAble, which both takes the listener
 * and produces the operator.
 */
package unnamed

import android.content.Context
import android.view.View

import com.tuya.smart.uispec.list.bean.IUIItemBean
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate
import com.tuya.smart.uispec.list.operate.IOperator
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener
import com.tuya.smart.uispec.list.plug.text.clickable.IClickAble

class ClickTextDescDelegate(mContext: Context) : BaseUIDelegate<DescInfoBean, ClickTextDescViewHolder>(mContext) {

    /**
     * Single instance per delegate, so the listener and the operator come from the same object.
     */
    private val clickable: IClickAble = TextClickAble()

    override fun isForBean(bean: IUIItemBean): Boolean {
        return bean is DescInfoBean
    }

    override fun getLayoutId(): Int {
        return R.layout.baselist_delegate_click_text_desc
    }

    override fun createViewHolder(view: View): ClickTextDescViewHolder {
        return ClickTextDescViewHolder(view)
    }

    fun setOnTextItemClickListener(listener: OnTextItemClickListener) {
        clickable.setOnItemClickListener(listener)
    }

    override fun bindViewHolder(viewHolder: ClickTextDescViewHolder, dataBean: DescInfoBean) {
        viewHolder.bind(dataBean)
    }

    override fun generateOperator(): IOperator<*>? {
        return clickable.generateOperator()
    }
}
