// Stand-in for the message library's LINE Notify page: the rows of the app's LineNotifyModel,
// showing whether LINE Notify is bound and how many devices send their alerts to LINE. Binding
// itself (LINE's authorization page) is not rebuilt, so the switch row only shows the state.
package com.tuya.smart.message.base.activity.line;

import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuyasmart.stencil.adapter.MenuList2Adapter;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

import unnamed.BaseActivity;
import unnamed.LineNotifyModel;

public class LineNotifyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        MenuList2Adapter adapter = new MenuList2Adapter(this);
        list.setAdapter(adapter);
        setContentView(list);
        LineNotifyModel[] model = new LineNotifyModel[1];
        model[0] = new LineNotifyModel(this, new SafeHandler(Looper.getMainLooper(), msg -> {
            Object value = ((Result<?>) msg.obj).getObj();
            List<MenuBean> items = model[0].buildMenuItems();
            if (msg.what == LineNotifyModel.Companion.getLineCheckSuccessCode() && Boolean.TRUE.equals(value)) {
                items.get(0).setSwitchMode(17);
                adapter.setData(items);
                model[0].fetchLinePushDeviceCount();
            } else if (msg.what == LineNotifyModel.Companion.getLinePushCountSuccessCode()) {
                items.get(0).setSwitchMode(17);
                items.get(1).setSubTitle(String.valueOf(value));
                adapter.setData(items);
            }
            return true;
        }));
        List<MenuBean> rows = model[0].buildMenuItems();
        rows.get(0).setSwitchMode(18);
        adapter.setData(rows);
        model[0].checkLineStatus();
    }
}
