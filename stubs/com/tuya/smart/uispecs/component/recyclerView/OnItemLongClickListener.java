// Stand-in for the vendor UI kit's list row long-click listener.
package com.tuya.smart.uispecs.component.recyclerView;

import android.view.View;

public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}
