package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A label row's holder: the label's text in a gap of the label's height and colour. */
public class EmptyViewHolder extends BaseViewHolder6<LabelItem> {
    public final TextView textView;
    private final Drawable defaultBackground;

    public EmptyViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.tv_empty_text);
        defaultBackground = itemView.getBackground();
    }

    @Override
    public void bindData(LabelItem dataBean) {
        super.bindData(dataBean);
        textView.setText(dataBean.getText());
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.height = (int) (dataBean.getHeightDp() * itemView.getResources().getDisplayMetrics().density);
        itemView.setLayoutParams(params);
        if (dataBean.getColor() != 0) {
            itemView.setBackgroundResource(dataBean.getColor());
        } else {
            itemView.setBackground(defaultBackground);
        }
    }
}
