// Stand-in for the list-adapter library copied into the value-added services module (outside code):
// the security UI copy's adapter, with rows held in this copy's holder and row clicks reported to
// this copy's listener; taps on a row's child views reported to this copy's child listener.
package com.tuya.security.vas.base.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends com.tuya.security.ui.base.adapter.BaseQuickAdapter<T, K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, View view, int position);
    }

    /** The context of the list that the rows are made in. */
    protected Context mContext;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /** An adapter whose rows come later, through the data list. */
    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** The context of the list that the rows are made in. */
    public Context getContext() {
        return mContext;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setOnItemClickListener(listener == null ? null
                : (com.tuya.security.ui.base.adapter.BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> listener.onItemClick(this, view, position));
    }

    @SuppressWarnings("unchecked")
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        setOnItemChildClickListener(listener == null ? null
                : (com.tuya.security.ui.base.adapter.BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position)
                -> listener.onItemChildClick((BaseQuickAdapter<Object, BaseViewHolder>) (BaseQuickAdapter<?, ?>) this, view, position));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        mContext = parent.getContext();
        return (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }
}
