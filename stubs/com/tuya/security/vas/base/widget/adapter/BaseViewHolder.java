// Stand-in for the list-adapter library copied into the value-added services module (outside code):
// the row holder of its lists; the same shortcuts as the security UI copy's holder.
package com.tuya.security.vas.base.widget.adapter;

import android.view.View;

public class BaseViewHolder extends com.tuya.security.ui.base.adapter.BaseViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }

    /** Shows the view of that id. */
    public BaseViewHolder setVisible(int viewId) {
        setVisible(viewId, true);
        return this;
    }

    /** Paints the background of the view of that id in one colour. */
    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }
}
