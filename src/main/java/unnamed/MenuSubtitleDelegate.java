package unnamed;

import android.content.Context;
import android.view.View;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;

/** A menu row with a secondary text; a tap goes to the listener with the row's bean. */
public class MenuSubtitleDelegate extends BaseUIDelegate<MenuSubtitleItem, MenuSubtitleHolder> {
    private final TextClickAble clickAble = new TextClickAble();

    public MenuSubtitleDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForBean(IUIItemBean bean) {
        return bean instanceof MenuSubtitleItem;
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_item_menu_subtitle;
    }

    @Override
    public MenuSubtitleHolder createViewHolder(View view) {
        return new MenuSubtitleHolder(view);
    }

    @Override
    public void bindViewHolder(MenuSubtitleHolder viewHolder, MenuSubtitleItem dataBean) {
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
