package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.sharemanager.bean.ShareItemBean;
import com.tuya.smart.sharemanager.ui.ShareItemClickListener;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;

/** A share channel of the share dialog: its logo and name; a tap hands its channel to the listener. */
public class ShareItemController extends BaseUIDelegate<ShareItemBean, ShareItemController.Holder> {
    private final ShareItemClickListener listener;

    public ShareItemController(Context context, ShareItemClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public boolean isForBean(IUIItemBean bean) {
        return bean instanceof ShareItemBean;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes7.family_share_way_list_item;
    }

    @Override
    public Holder createViewHolder(View view) {
        return new Holder(view);
    }

    @Override
    public void bindViewHolder(Holder holder, final ShareItemBean bean) {
        holder.nameView.setText(bean.getStringId());
        holder.logoView.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), bean.getDrawableId()));
        holder.itemView.setOnClickListener(v -> listener.onShareItemClick(bean.getType()));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final View logoView;

        Holder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(IdRes5.tv_share_name);
            logoView = itemView.findViewById(IdRes5.iv_share_logo);
        }
    }
}
