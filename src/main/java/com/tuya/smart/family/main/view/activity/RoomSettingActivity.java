package com.tuya.smart.family.main.view.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.main.view.api.view.IRoomSettingView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.R;
import unnamed.RoomSettingPresenter;
import unnamed.ToastUtil2;

/**
 * A room's settings (route room_setting, opened by RoomManagePresenter.openRoomSettings with
 * "roomBean", "homeId", "allDevices" and "hasRooms"): the home's devices in the room, in their
 * order, and the others; a tap on another device moves it here, "up" moves a device up in the
 * room's order, and the room can be renamed to a name no other room has.
 */
public class RoomSettingActivity extends BaseActivity implements IRoomSettingView {
    public RoomSettingPresenter presenter;
    public TRoomBean room;
    public long homeId;
    public ArrayList<DeviceInRoomBean> allDevices;
    public ArrayList<String> hasRooms;
    public final List<DeviceInRoomBean> inRoom = new ArrayList<>();
    public TextView nameView;
    public LinearLayout inList;
    public LinearLayout outList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_room_setting);
        setTitle(R.string.room_setting);
        room = (TRoomBean) getIntent().getSerializableExtra("roomBean");
        homeId = getIntent().getLongExtra("homeId", 0);
        allDevices = (ArrayList<DeviceInRoomBean>) getIntent().getSerializableExtra("allDevices");
        hasRooms = getIntent().getStringArrayListExtra("hasRooms");
        nameView = findViewById(R.id.tv_room_setting_name);
        inList = findViewById(R.id.ll_room_in_devices);
        outList = findViewById(R.id.ll_room_out_devices);
        nameView.setText(room.getName());
        findViewById(R.id.btn_room_setting_rename).setOnClickListener(v -> rename());
        presenter = new RoomSettingPresenter(this, this);
        split();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    private static boolean isGroup(DeviceInRoomBean bean) {
        return bean.getType() == TuyaHomeRelationCacheManager.HomeDataType.GROUP.getType();
    }

    private static String nameOf(DeviceInRoomBean bean) {
        if (isGroup(bean)) {
            GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(bean.getId()));
            return group == null ? bean.getId() : group.getName();
        }
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(bean.getId());
        return device == null ? bean.getId() : device.getName();
    }

    private static int orderOf(DeviceInRoomBean bean) {
        DeviceBean device = isGroup(bean) ? null : TuyaHomeSdk.getDataInstance().getDeviceBean(bean.getId());
        return device == null ? 0 : device.getDisplayOrder();
    }

    /** Splits the home's devices by the room they are in now; the room's own by their order. */
    private void split() {
        List<DeviceInRoomBean> in = new ArrayList<>();
        List<DeviceInRoomBean> out = new ArrayList<>();
        for (DeviceInRoomBean bean : allDevices) {
            RoomBean where = isGroup(bean)
                    ? TuyaHomeSdk.getDataInstance().getGroupRoomBean(Long.parseLong(bean.getId()))
                    : TuyaHomeSdk.getDataInstance().getDeviceRoomBean(bean.getId());
            (where != null && where.getRoomId() == room.getRoomId() ? in : out).add(bean);
        }
        in.sort((a, b) -> Integer.compare(orderOf(a), orderOf(b)));
        g(in, out);
    }

    private View row(LinearLayout list, DeviceInRoomBean bean) {
        View row = LayoutInflater.from(this).inflate(R.layout.family_item_room_device, list, false);
        ((TextView) row.findViewById(R.id.tv_room_device_name)).setText(nameOf(bean));
        list.addView(row);
        return row;
    }

    private void moveUp(int index) {
        List<DeviceInRoomBean> order = new ArrayList<>(inRoom);
        order.add(index - 1, order.remove(index));
        presenter.saveDeviceOrder(order, room);
    }

    private void rename() {
        final EditText input = new EditText(this);
        input.setText(room.getName());
        new AlertDialog.Builder(this).setTitle(R.string.rename).setView(input)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    String name = input.getText().toString().trim();
                    if (name.isEmpty()) {
                        ToastUtil2.showToast(this, getString(R.string.room_name_not_empty));
                    } else if (!name.equals(room.getName()) && hasRooms != null && hasRooms.contains(name)) {
                        ToastUtil2.showToast(this, getString(R.string.sewiser_room_name_repeat));
                    } else {
                        presenter.updateRoomName(room, name);
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void g(List<DeviceInRoomBean> in, List<DeviceInRoomBean> out) {
        inRoom.clear();
        inRoom.addAll(in);
        inList.removeAllViews();
        outList.removeAllViews();
        for (int i = 0; i < in.size(); i++) {
            final int index = i;
            View up = row(inList, in.get(i)).findViewById(R.id.btn_room_device_up);
            up.setEnabled(i > 0);
            up.setOnClickListener(v -> moveUp(index));
        }
        for (final DeviceInRoomBean bean : out) {
            View row = row(outList, bean);
            row.findViewById(R.id.btn_room_device_up).setVisibility(View.GONE);
            ArrayList<DeviceInRoomBean> moved = new ArrayList<>();
            moved.add(bean);
            row.setOnClickListener(v -> presenter.addDevicesToRoom(room, homeId, moved));
        }
    }

    @Override
    public void l0() {
        split();
    }

    @Override
    public void O3(String errorCode, String errorMsg) {
        ToastUtil2.showToast(this, errorMsg);
    }

    @Override
    public void e9(String name) {
        if (hasRooms != null) {
            hasRooms.remove(room.getName());
            hasRooms.add(name);
        }
        room = new TRoomBean(room.getRoomId(), name);
        nameView.setText(name);
    }
}
