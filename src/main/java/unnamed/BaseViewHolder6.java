package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that shows one data bean: bind hands the bean to bindData, which keeps it; subclasses
 * override either to fill their views and call through.
 */
public class BaseViewHolder6<T> extends RecyclerView.ViewHolder {
    private T data;

    public BaseViewHolder6(View itemView) {
        super(itemView);
    }

    public void bind(T dataBean) {
        bindData(dataBean);
    }

    public void bindData(T dataBean) {
        setData(dataBean);
    }

    public void bindData(Context context, T dataBean) {
        bindData(dataBean);
    }

    public void setData(T dataBean) {
        data = dataBean;
    }

    public T getData() {
        return data;
    }
}
