package com.tuya.smart.family.main.view.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.main.view.api.view.IRoomManageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.R;
import unnamed.RoomManagePresenter;
import unnamed.ServiceLocator;
import unnamed.ToastUtil2;

/**
 * Room management (route room_manage): the home's rooms; a room opens its settings, its button
 * renames it. The home comes as "familybean", else it is the current home.
 */
public class RoomManageActivity extends BaseActivity implements IRoomManageView {
    public RoomManagePresenter presenter;
    public LinearLayout roomList;
    public FamilyBean family;
    public final List<TRoomBean> rooms = new ArrayList<>();
    public ArrayList<DeviceInRoomBean> devices = new ArrayList<>();
    public long homeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_room_manage);
        setTitle(R.string.room_manage);
        roomList = findViewById(R.id.ll_room_list);
        family = (FamilyBean) getIntent().getSerializableExtra("familybean");
        if (family != null) {
            homeId = family.getHomeId();
        } else {
            AbsFamilyService familyService = ServiceLocator.getService(AbsFamilyService.class.getName());
            homeId = familyService == null ? 0 : familyService.getCurrentHomeId();
        }
        presenter = new RoomManagePresenter(this, this, homeId);
        presenter.refreshDevices(homeId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    private void rename(final TRoomBean room) {
        final EditText input = new EditText(this);
        input.setText(room.getName());
        new AlertDialog.Builder(this).setTitle(R.string.rename).setView(input)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    String name = input.getText().toString().trim();
                    if (!TextUtils.isEmpty(name)) {
                        presenter.updateRoom(room.getRoomId(), new TRoomBean(room.getRoomId(), name));
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    private void openSettings(TRoomBean room) {
        if (family == null) {
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        for (TRoomBean each : rooms) {
            names.add(each.getName());
        }
        presenter.openRoomSettings(room, family, devices, names);
    }

    @Override
    public void showRooms(List list) {
        rooms.clear();
        roomList.removeAllViews();
        for (Object item : list) {
            final TRoomBean room = (TRoomBean) item;
            rooms.add(room);
            View row = LayoutInflater.from(this).inflate(R.layout.family_item_room_manage, roomList, false);
            ((TextView) row.findViewById(R.id.tv_room_name)).setText(room.getName());
            row.setOnClickListener(v -> openSettings(room));
            row.findViewById(R.id.btn_room_rename).setOnClickListener(v -> rename(room));
            roomList.addView(row);
        }
    }

    @Override
    public void onRoomUpdated() {
        presenter.refreshDevices(homeId);
    }

    @Override
    public void onRoomUpdateFailed(String error, String errorCode) {
        ToastUtil2.showToast(this, error);
    }

    @Override
    public void onRoomOrderSaved() {
        presenter.refreshDevices(homeId);
    }

    @Override
    public void onRoomSortFailed(String error, String errorCode) {
        ToastUtil2.showToast(this, error);
    }

    @Override
    public void onLoadFailed(String error, String errorCode) {
        ToastUtil2.showToast(this, error);
    }

    @Override
    public void showDevices(List list) {
        devices = new ArrayList<>((List<DeviceInRoomBean>) list);
    }

    @Override
    public void showFamily(FamilyBean family) {
        this.family = family;
    }
}
