package unnamed;

import android.content.Context;
import android.view.View;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;

/** A menu row with an icon and a title; a tap goes to the listener with the row's bean. */
public class IconItemDelegate extends BaseUIDelegate<IconMenuItem, BaseViewHolder5> {
    private final TextClickAble clickAble = new TextClickAble();

    public IconItemDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForBean(IUIItemBean bean) {
        return bean instanceof IconMenuItem;
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_item_menu_icon;
    }

    @Override
    public BaseViewHolder5 createViewHolder(View view) {
        return new BaseViewHolder5(view);
    }

    @Override
    public void bindViewHolder(BaseViewHolder5 viewHolder, IconMenuItem dataBean) {
        viewHolder.bind(dataBean);
    }

    @Override
    public IOperator<?> generateOperator() {
        return clickAble.generateOperator();
    }

    public void setOnTextItemClickListener(OnTextItemClickListener listener) {
        clickAble.setOnItemClickListener(listener);
    }
}
