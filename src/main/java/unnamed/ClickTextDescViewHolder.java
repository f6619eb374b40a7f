package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * A row with a title, a description under it and a secondary text beside the row's arrow
 * (AccountFragment's phone, e-mail and third-party account rows).
 */
public class ClickTextDescViewHolder extends BaseViewHolder6<DescInfoBean> {
    public final TextView titleView;
    public final TextView descView;
    public final TextView arrowTextView;

    public ClickTextDescViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.menu_item_title);
        descView = itemView.findViewById(R.id.menu_item_desc);
        arrowTextView = itemView.findViewById(R.id.menu_item_detail);
    }

    public TextView getArrowTextView() {
        return arrowTextView;
    }

    @Override
    public void bindData(DescInfoBean dataBean) {
        super.bindData(dataBean);
        titleView.setText(dataBean.getTitle());
        arrowTextView.setText(dataBean.getSubTitle());
        descView.setText(dataBean.getDescInfo());
        descView.setVisibility(TextUtils.isEmpty(dataBean.getDescInfo()) ? View.GONE : View.VISIBLE);
    }
}
