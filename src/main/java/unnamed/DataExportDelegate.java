package unnamed;

import android.content.Context;
import android.view.View;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;

/** A plain menu row (the data-export row among them); a tap goes to the listener with the row's bean. */
public class DataExportDelegate extends BaseUIDelegate<MenuItemData, BaseViewHolder5> {
    private final TextClickAble clickAble = new TextClickAble();

    public DataExportDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForBean(IUIItemBean bean) {
        return bean instanceof MenuItemData;
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_item_menu;
    }

    @Override
    public BaseViewHolder5 createViewHolder(View view) {
        return new BaseViewHolder5(view);
    }

    @Override
    public void bindViewHolder(BaseViewHolder5 viewHolder, MenuItemData dataBean) {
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
