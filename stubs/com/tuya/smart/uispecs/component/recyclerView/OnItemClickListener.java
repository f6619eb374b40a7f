// Stand-in for the vendor UI kit's list row click listener.
package com.tuya.smart.uispecs.component.recyclerView;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
