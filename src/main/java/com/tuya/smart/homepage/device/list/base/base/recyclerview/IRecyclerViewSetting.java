package com.tuya.smart.homepage.device.list.base.base.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.homepage.view.bean.IRoomUIBean;

import unnamed.DelegateAdapter;

/** How a room page's list is set up: its adapter and its layout. */
public interface IRecyclerViewSetting {
    DelegateAdapter createAdapter(Context context, int type, IRoomUIBean bean);

    void configRecyclerView(RecyclerView recyclerView, DelegateAdapter adapter);
}
