package unnamed;

import android.content.Context;
import android.view.View;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;

/** The gap between groups of menu rows. */
public class DividerDelegate extends BaseUIDelegate<MenuSpaceItem, DividerHolder> {
    public DividerDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForBean(IUIItemBean bean) {
        return bean instanceof MenuSpaceItem;
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_item_menu_space;
    }

    @Override
    public DividerHolder createViewHolder(View view) {
        return new DividerHolder(view);
    }

    @Override
    public void bindViewHolder(DividerHolder viewHolder, MenuSpaceItem dataBean) {
        viewHolder.bind(dataBean);
    }
}
