/*
 * Grid layout manager that logs any exception thrown while laying out children under the
 * SpanResolver tag and then rethrows it, so failures show up in the log without changing
 * behaviour.
 */
package com.tuya.smart.personal.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.common.utils.L;

public class PersonalCenterGridLayoutManager extends GridLayoutManager {
    public PersonalCenterGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public PersonalCenterGridLayoutManager(Context context, int span) {
        super(context, span);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            L.e("SpanResolver","error happen:"+e.getLocalizedMessage());
            // Rethrowing keeps the failure path the same as a plain GridLayoutManager; only the
            // log line is added.
            throw e;
        }
    }
}
