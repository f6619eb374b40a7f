/*
 * Creates exposure reporters for RecyclerViews, accepting only list-style layouts.
 */
package com.tuya.smart.exposure;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.widget.exposure.api.AbsItemViewReporterService;
import com.tuya.smart.widget.exposure.api.ItemViewReporterApi;

import unnamed.RecyclerViewItemReporter;

public class ItemViewReporterService extends AbsItemViewReporterService {

    @Override
    public ItemViewReporterApi createReporter(RecyclerView recyclerView) throws IllegalArgumentException {

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager)
            return new RecyclerViewItemReporter(recyclerView);

        // GridLayoutManager is a subclass of LinearLayoutManager, so both get the same reporter;
        // any other layout manager, or none at all (instanceof is false for null), ends in
        // IllegalArgumentException.
        if (layoutManager instanceof LinearLayoutManager)
            return new RecyclerViewItemReporter(recyclerView);

        throw new IllegalArgumentException("LayoutManager must be LinearLayoutManager");
    }
}
