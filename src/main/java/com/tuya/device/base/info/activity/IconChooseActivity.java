/*
 * Lets the user pick an icon from a five-column grid whose items can span several columns.
 * onCreate sets up the toolbar and grid, builds IconChoosePresenter from the intent and asks it to
 * load icons. The presenter returns the icons through showIcons and receives each tapped icon name
 * through onIconSelected.
 */
package com.tuya.device.base.info.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.device.base.info.adapter.IconChooseAdapter;
import com.tuya.device.base.info.bean.ChooseIconGridData;
import com.tuya.device.base.info.view.IIconChooseView;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.IconChoosePresenter;
import unnamed.Ids;
import unnamed.Layouts;
import unnamed.Strings;

public class IconChooseActivity extends BaseActivity implements IIconChooseView {
    public RecyclerView recyclerView;
    public IconChooseAdapter adapter;

    public IconChoosePresenter presenter;

    @Override
    public String getPageName() {
        return IconChooseActivity.class.getName();
    }

    /**
     * Extends the base toolbar setup with the title and up navigation. Unlike the activity's other
     * init steps, onCreate calls it explicitly.
     */
    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(Strings.ty_device_select_icon);
        setDisplayHomeAsUpEnabled();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.panel_activity_choose_icon);

        // initView builds the adapter before any icons arrive. initPresenter must run before
        // initData, because loadIcons needs the presenter.
        initToolbar();
        initView();
        initPresenter();
        initData();
    }

    public final void initData() {
        presenter.loadIcons();
    }

    public final void initPresenter() {
        presenter = new IconChoosePresenter(this, this,getIntent());
    }

    public final void initView() {
        recyclerView = findViewById(Ids.rv_recycler_icon);
        adapter = new IconChooseAdapter(this);
        adapter.setItemClickListener(new IconChooseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String iconName) {
                presenter.onIconSelected(iconName);
            }
        });
        // The grid has 5 spans per row, and the adapter sets each item's span. For example, an
        // item with span 5 fills a whole row, while one with span 1 takes a fifth of it.
        GridLayoutManager layoutManager = new GridLayoutManager(this,5,RecyclerView.VERTICAL,false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showIcons(ArrayList<ChooseIconGridData> list) {
        adapter.setData(list);
    }
}
