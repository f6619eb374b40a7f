// Stand-in for the UI kit's swipe-menu list (outside code): hears a tap on a row itself.
package com.tuya.smart.uispecs.component.recyclerView.swipe;

import android.view.View;

public interface SwipeItemClickListener {
    void onItemClick(View itemView, int adapterPosition);
}
