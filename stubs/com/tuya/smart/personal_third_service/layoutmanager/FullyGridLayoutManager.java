// Stand-in for the personal module's grid layout manager that lays a nested grid out at its full
// height inside a scrolling list: a grid that does not scroll by itself.
package com.tuya.smart.personal_third_service.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class FullyGridLayoutManager extends GridLayoutManager {
    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
