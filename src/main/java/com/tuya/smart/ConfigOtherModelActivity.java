/*
 * Shows the connection modes of the product selected in ActivatorState as a vertical list.
 * onCreate sets the layout, then the toolbar with its title and up button, then the list.
 * ConfigOtherModelAdapter builds the list's rows from the product's LinkModeBean entries.
 */
package com.tuya.smart;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.extra.bean.LinkModeBean;

import java.util.List;

import unnamed.BaseActivity;
import unnamed.ActivatorState;

public class ConfigOtherModelActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private ConfigOtherModelAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.tuya.smart.deviceconfig.R.layout.config_activity_other_model);
        initToolbar();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // With no selected product the list is empty, so no rows appear; otherwise the product's
        // list is passed on as returned, and it must not be null because the adapter calls size()
        // on it.
        CategoryLevelThirdBean product = ActivatorState.getSelectedBean();
        List<LinkModeBean> linkModes = product == null ? new java.util.ArrayList<>() : product.getLinkModes();
        recyclerView = findViewById(com.tuya.smart.deviceconfig.R.id.rv_config_model);
        // A LinearLayoutManager with default settings lays the rows out top to bottom in list
        // order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConfigOtherModelAdapter(this, new ConfigOtherModelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LinkModeBean linkModeBean) {

            }
        });
        recyclerView.setAdapter(adapter);
        // setLinkModes replaces the adapter's list and triggers a full redraw of the rows.
        adapter.setLinkModes(linkModes);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // The title comes from a string resource, so it follows the device language.
        setTitle(getResources().getString(com.tuya.smart.deviceconfig.R.string.ipc_connect_methods_list));
        setDisplayHomeAsUpEnabled();
    }

    @Override
    public String getPageName() {
        return "ConfigOtherModelActivity";
    }
}
