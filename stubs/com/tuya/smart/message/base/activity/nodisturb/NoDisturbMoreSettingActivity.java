// Stand-in for the message library's push "more settings" page: the rows of the app's
// NoDisturbModel (normal and other push), a flipped switch goes to the model; its answers
// (100 stored, -100 refused) redraw the rows.
package com.tuya.smart.message.base.activity.nodisturb;

import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.sdk.bean.push.PushType;
import com.tuyasmart.stencil.adapter.MenuList2Adapter;

import unnamed.BaseActivity;
import unnamed.NoDisturbModel;

public class NoDisturbMoreSettingActivity extends BaseActivity {
    private NoDisturbModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        MenuList2Adapter adapter = new MenuList2Adapter(this);
        list.setAdapter(adapter);
        setContentView(list);
        model = new NoDisturbModel(this, new SafeHandler(Looper.getMainLooper(), msg -> {
            adapter.setData(model.C6());
            return true;
        }));
        adapter.setOnSwitchButtonCheckedListener((menuBean, checked) -> {
            if ("TAG_OTHER".equals(menuBean.getTag())) {
                model.L0(PushType.PUSH_MARKETING, checked);
            }
        });
        adapter.setData(model.C6());
    }

    @Override
    protected void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }
}
