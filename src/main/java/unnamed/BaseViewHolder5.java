package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** A menu row's holder: shows the bean's title, and its icon when the bean has one. */
public class BaseViewHolder5 extends BaseViewHolder6<UiItemBean> {
    public final TextView titleView;
    public final ImageView iconView;

    public BaseViewHolder5(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.menu_item_title);
        iconView = itemView.findViewById(R.id.menu_item_icon);
    }

    @Override
    public void bindData(UiItemBean dataBean) {
        super.bindData(dataBean);
        titleView.setText(dataBean.getTitle());
        if (iconView != null) {
            int icon = dataBean instanceof IconMenuItem ? ((IconMenuItem) dataBean).iconResId : 0;
            iconView.setVisibility(icon > 0 ? View.VISIBLE : View.GONE);
            if (icon > 0) {
                iconView.setImageResource(icon);
            }
        }
    }
}
