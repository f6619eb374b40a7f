// Stand-in for the list-adapter library copied into the security module (outside code): the security
// UI copy's adapter, with the context of the list it is shown in and child clicks reported to this
// copy's listener.
package com.tuya.security.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends com.tuya.security.ui.base.adapter.BaseQuickAdapter<T, K> {
    protected Context mContext;

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(List<T> data) {
        super(data);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        setOnItemChildClickListener(listener == null ? null
                : (com.tuya.security.ui.base.adapter.BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> listener.onItemChildClick(this, view, position));
    }

    public void bindToRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return (K) new BaseViewHolder(android.view.LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        bindClickListener(holder);
        super.onBindViewHolder(holder, position);
    }

    /** Where a subclass names the child views of a row that report clicks (its type is known here). */
    protected void bindClickListener(K viewHolder) {
    }
}
