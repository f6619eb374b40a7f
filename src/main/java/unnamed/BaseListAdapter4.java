package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A list adapter over the given models (null for none), keeping the context its rows inflate in. */
public abstract class BaseListAdapter4<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {
    protected final Context mContext;
    protected List<T> models;

    public BaseListAdapter4(Context context, List<T> models) {
        this.mContext = context;
        this.models = models;
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getItemList() {
        return models;
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }
}
