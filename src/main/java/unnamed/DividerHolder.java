package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** A gap row's holder: takes the gap's height. */
public class DividerHolder extends BaseViewHolder6<MenuSpaceItem> {
    public DividerHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(MenuSpaceItem dataBean) {
        super.bindData(dataBean);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.height = (int) (dataBean.getHeightDp() * itemView.getResources().getDisplayMetrics().density);
        itemView.setLayoutParams(params);
        if (dataBean.getColor() != 0) {
            itemView.setBackgroundResource(dataBean.getColor());
        }
    }
}
