package unnamed;

import android.view.View;
import android.widget.TextView;

/** A subtitle row's holder: the title, and the secondary text beside the row's arrow. */
public class MenuSubtitleHolder extends BaseViewHolder6<UiItemBean> {
    public final TextView titleView;
    public final TextView arrowTextView;

    public MenuSubtitleHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.menu_item_title);
        arrowTextView = itemView.findViewById(R.id.menu_item_detail);
    }

    public TextView getArrowTextView() {
        return arrowTextView;
    }

    @Override
    public void bindData(UiItemBean dataBean) {
        super.bindData(dataBean);
        titleView.setText(dataBean.getTitle());
        arrowTextView.setText(((MenuSubtitleItem) dataBean).description);
    }
}
