// Stand-in for the vendor UI-spec list library's row delegate: one row type of a delegate list
// (which beans it shows, its layout, its view holder and how a bean is bound), plus an optional
// listener called after each bind and an optional operator run once on each new view holder.
package com.tuya.smart.uispec.list.delegate;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.operate.IOperator;

public abstract class BaseUIDelegate<T extends IUIItemBean, VH extends RecyclerView.ViewHolder> {
    private HolderViewListener<VH, T> holderViewListener;

    public BaseUIDelegate(Context context) {
    }

    public abstract boolean isForBean(IUIItemBean bean);

    public abstract int getLayoutId();

    public abstract VH createViewHolder(View view);

    public abstract void bindViewHolder(VH viewHolder, T dataBean);

    public IOperator<?> generateOperator() {
        return null;
    }

    public void setHolderViewListener(HolderViewListener<VH, T> listener) {
        holderViewListener = listener;
    }

    public HolderViewListener<VH, T> getHolderViewListener() {
        return holderViewListener;
    }

    public interface HolderViewListener<VH, T> {
        void onBindHolder(VH holder, T data);
    }
}
