package unnamed;

import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.tuya.smart.uispec.list.plug.text.clickable.IClickAble;

/** Makes a row clickable: a tap hands the row's bound bean to the listener set last. */
public class TextClickAble implements IClickAble {
    private OnTextItemClickListener listener;

    @Override
    public void setOnItemClickListener(OnTextItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public IOperator<?> generateOperator() {
        return new IOperator<BaseViewHolder6<? extends UiItemBean>>() {
            @Override
            public void operate(final BaseViewHolder6<? extends UiItemBean> holder) {
                holder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onTextItemClick(holder.getData());
                    }
                });
            }
        };
    }
}
