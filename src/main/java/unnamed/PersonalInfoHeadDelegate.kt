/*
 * Renders TextHolder2 list items with the personal_item_info_head layout through
 * AvatarItemViewHolder, which fills itself from the bean. A single TextClickAble both supplies the
 * operator the list uses for clicks and keeps the listener passed to setOnTextItemClickListener,
 * so both go through the same object.
 */
package unnamed

import android.content.Context
import android.view.View

import com.tuya.smart.uispec.list.bean.IUIItemBean
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate
import com.tuya.smart.uispec.list.operate.IOperator
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener
import com.tuya.smart.uispec.list.plug.text.clickable.IClickAble

internal class PersonalInfoHeadDelegate(mContext: Context) : BaseUIDelegate<TextHolder2, AvatarItemViewHolder>(mContext) {
    /**
     * Shared by generateOperator and setOnTextItemClickListener; replacing it in only one of them
     * would separate the listener from the operator.
     */
    private val clickAble: IClickAble = TextClickAble()
    override fun isForBean(bean: IUIItemBean): Boolean {
        return bean is TextHolder2
    }

    override fun getLayoutId(): Int {
        return R.layout.personal_item_info_head
    }

    override fun createViewHolder(view: View): AvatarItemViewHolder {
        return AvatarItemViewHolder(view)
    }

    override fun bindViewHolder(viewHolder: AvatarItemViewHolder, dataBean: TextHolder2) {
        viewHolder.bind(dataBean)
    }

    override fun generateOperator(): IOperator<*> {
        return clickAble.generateOperator()
    }

    fun setOnTextItemClickListener(listener: OnTextItemClickListener) {
        clickAble.setOnItemClickListener(listener)
    }

}
