package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of a delegate-built page: each bean is shown by the first delegate that takes it (its
 * index is the view type); a new holder gets the delegate's operator, each bind the delegate's
 * holder listener after the delegate has bound the bean.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<BaseUIDelegate> delegates;
    private final List<IUIItemBean> items = new ArrayList<>();

    public ItemAdapter(List<BaseUIDelegate> delegates) {
        this.delegates = delegates;
    }

    public List<IUIItemBean> getItems() {
        return items;
    }

    public void setItems(List<IUIItemBean> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        IUIItemBean bean = items.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForBean(bean)) {
                return i;
            }
        }
        throw new IllegalStateException("no delegate for " + bean.getClass().getName());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseUIDelegate delegate = delegates.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(delegate.getLayoutId(), parent, false);
        RecyclerView.ViewHolder holder = delegate.createViewHolder(view);
        IOperator operator = delegate.generateOperator();
        if (operator != null) {
            operator.operate(holder);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseUIDelegate delegate = delegates.get(getItemViewType(position));
        IUIItemBean bean = items.get(position);
        delegate.bindViewHolder(holder, bean);
        BaseUIDelegate.HolderViewListener listener = delegate.getHolderViewListener();
        if (listener != null) {
            listener.onBindHolder(holder, bean);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
