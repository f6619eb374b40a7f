package com.tuya.smart.familymember.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.family.base.api.bean.RoomAuthBean;
import com.tuya.smart.family.member.callback.IFamilyMemberDataCallback;
import com.tuya.smart.familymember.adapter.RoomPickAdapter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.BaseActivity;
import unnamed.DeviceManagerHolder;
import unnamed.R;
import unnamed.ToastUtil2;

/**
 * Picks the rooms a member may use: the home's rooms, ticked as the caller passed them
 * ("extra_args_selections", room ids) or, without them, as the member has them. Save hands the
 * ticked rooms back under "extra_args_auth_rooms".
 */
public class RoomPickActivity extends BaseActivity {
    public RoomPickAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_pick);
        initToolbar();
        setTitle(getString(R.string.family_member_rooms));
        setDisplayRightRedSave(v -> {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("extra_args_auth_rooms", adapter.getSelectedRooms()));
            finish();
        });
        adapter = new RoomPickAdapter(this);
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        long homeId = getIntent().getLongExtra("extra_args_home_id", 0);
        long memberId = getIntent().getLongExtra("extra_args_member_id", 0);
        long[] selections = getIntent().getLongArrayExtra("extra_args_selections");
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean home) {
                if (selections != null || memberId == 0) {
                    Set<Long> picked = new HashSet<>();
                    for (long id : selections == null ? new long[0] : selections) {
                        picked.add(id);
                    }
                    showRooms(home.getRooms(), picked);
                    return;
                }
                DeviceManagerHolder.getInstance().getMemberManager().queryRoomAuthList(memberId, homeId, new IFamilyMemberDataCallback<List<RoomAuthBean>>() {
                    @Override
                    public void onSuccess(List<RoomAuthBean> result) {
                        Set<Long> picked = new HashSet<>();
                        for (RoomAuthBean bean : result) {
                            picked.add(bean.getRoomId());
                        }
                        showRooms(home.getRooms(), picked);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        ToastUtil2.showToast(RoomPickActivity.this, errorMsg);
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtil2.showToast(RoomPickActivity.this, errorMsg);
            }
        });
    }

    public void showRooms(List<RoomBean> rooms, Set<Long> picked) {
        List<RoomAuthBean> beans = new ArrayList<>();
        for (RoomBean room : rooms == null ? new ArrayList<RoomBean>() : rooms) {
            beans.add(new RoomAuthBean(room.getRoomId(), room.getName(), picked.contains(room.getRoomId())));
        }
        adapter.setRooms(RoomPickAdapter.buildRoomItems(this, beans));
        adapter.notifyDataSetChanged();
    }
}
