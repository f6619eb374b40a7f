// Stand-in for the list-adapter library copied into the security module (outside code): the row holder
// of its multi-type lists; the same shortcuts as the security UI copy's holder.
package com.tuya.security.base.adapter;

import android.view.View;

public class BaseViewHolder extends com.tuya.security.ui.base.adapter.BaseViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        ((android.widget.TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    public BaseViewHolder setChecked(int viewId, boolean checked) {
        ((android.widget.CompoundButton) getView(viewId)).setChecked(checked);
        return this;
    }

    public BaseViewHolder setEnabled(int viewId, boolean enabled) {
        getView(viewId).setEnabled(enabled);
        return this;
    }
}
