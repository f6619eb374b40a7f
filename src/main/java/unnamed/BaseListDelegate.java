package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.plug.text.switchbt.OnSwitchListener;
import com.tuya.smart.uispecs.component.SwitchButton;

/** A row with a title and a switch; a flip by the user sets the row's state and goes to the listener. */
public class BaseListDelegate extends BaseUIDelegate<SwitchItem, BaseListDelegate.Holder> {
    private OnSwitchListener listener;

    public BaseListDelegate(Context context) {
        super(context);
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isForBean(IUIItemBean bean) {
        return bean instanceof SwitchItem;
    }

    @Override
    public int getLayoutId() {
        return R.layout.vas_armed_alarm_item_switch;
    }

    @Override
    public Holder createViewHolder(View view) {
        return new Holder(view);
    }

    @Override
    public void bindViewHolder(Holder holder, SwitchItem item) {
        holder.bind(item);
        holder.switchButton.setCheckedImmediatelyNoEvent(item.isChecked());
        item.setButton(holder.switchButton);
        holder.switchButton.setOnCheckedChangeListener((button, checked) -> {
            item.setChecked(checked);
            if (listener != null) {
                listener.onSwitch(item);
            }
        });
    }

    public static class Holder extends BaseViewHolder6<SwitchItem> {
        final TextView titleView;
        final SwitchButton switchButton;

        Holder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            switchButton = itemView.findViewById(R.id.switch_btn);
        }

        @Override
        public void bindData(SwitchItem item) {
            super.bindData(item);
            titleView.setText(item.getTitle());
        }
    }
}
