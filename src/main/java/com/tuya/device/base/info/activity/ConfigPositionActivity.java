/*
 * Lets the user pick one room for a device or group, or clear its room, and then saves the change
 * through RoomDevPresenter. The device id, group id and current room id are read from the intent
 * before the presenter loads rooms. showRoomList pre-ticks the current room, filters the list by
 * device kind and fills the adapter. selectRoom toggles a tick, and the save button compares
 * hasSelection and selectedRoomId with the starting roomId to choose between adding, changing,
 * removing or just closing.
 */
package com.tuya.device.base.info.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.device.base.info.adapter.ConfigDevicePostionAdapter;
import com.tuya.device.base.info.bean.RoomInfoBean;
import com.tuya.device.base.info.view.IConfigRoomDevView;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.uispecs.component.recyclerView.decorator.HorizontalDividerItemDecoration;
import com.tuya.smart.wiserlib.WiserPidUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.Colors;
import unnamed.Dimens;
import unnamed.Ids;
import unnamed.Layouts;
import unnamed.PadLayoutUtils;
import unnamed.RecyclerViewUtils;
import unnamed.RoomDevPresenter;
import unnamed.Strings;

public class ConfigPositionActivity extends BaseActivity implements IConfigRoomDevView {
    public ConfigDevicePostionAdapter adapter;
    public RecyclerView roomRecyclerView;
    public View emptyView;

    /**
     * -1 until a room is chosen. It is set either from the current room in showRoomList or from a
     * tap in selectRoom.
     */
    public long selectedRoomId = -1;

    /**
     * roomId is the room the device is in when the screen opens, read from the intent with -1
     * meaning none. groupId uses the same -1 marker.
     */
    public long roomId;
    public long groupId;

    public String deviceId;

    public String selectedRoomName;
    public List<RoomInfoBean> roomList;

    public RoomDevPresenter presenter;

    /**
     * True while one room is ticked. False means the user wants no room, which the save handler
     * turns into a removal when a room was set before.
     */
    public boolean hasSelection;

    @Override
    public boolean isUseCustomTheme() {
        return PadLayoutUtils.shouldApplyPadDialog();
    }

    @Override
    public String getPageName() {
        return "ConfigPositionActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.panel_activity_config_device_postion);
        PadLayoutUtils.applyPadDialogLayout(this);
        // Order matters here. initView finds the views and reads the ids before initRecyclerView
        // uses roomRecyclerView, and initPresenter must run before initData calls loadRoomList.
        initToolbar();
        initTitleBar();
        initView();
        initRecyclerView();
        initPresenter();
        initData();
    }

    public final void initData() {
        // A fresh list is created before loading so that showRoomList appends to an empty list.
        roomList = new ArrayList<>();
        presenter.loadRoomList();
    }

    public final void initPresenter() {
        presenter = new RoomDevPresenter(this,this);
    }

    public final void initRecyclerView() {
        // The adapter starts with an empty list; showRoomList supplies the rooms later.
        adapter = new ConfigDevicePostionAdapter(ConfigPositionActivity.this, new ArrayList<>());
        adapter.setOnItemClickListener(new ConfigDevicePostionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectRoom(position);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(ConfigPositionActivity.this, RecyclerView.VERTICAL, false);
        roomRecyclerView.setLayoutManager(layoutManager);
        roomRecyclerView.setAdapter(adapter);
        RecyclerViewUtils.setUp(roomRecyclerView);
        roomRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(ConfigPositionActivity.this)
                .margin(((int) getResources().getDimension(Dimens.mg_16)), 0)
                .color((getResources().getColor(Colors.themed_list_divider_color)))
                .sizeResId(Dimens.single_pix)
                .build());
    }

    public final void initView() {
        emptyView = findViewById(Ids.ll_no_room);
        roomRecyclerView = findViewById(Ids.rv_recycler_rooms);
        Bundle bundle = getIntent().getExtras();
        deviceId = bundle.getString("intent_action_deviceid");
        // Missing group or room extras default to -1, the "none" marker that the save logic tests.
        groupId = bundle.getLong("intent_action_groupid", -1);
        roomId = bundle.getLong("intent_action_roomid", -1);
    }

    public final void initTitleBar() {
        setTitle(getString(Strings.device_position));
        setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Examples of the save decision. With roomId 5 and room 5 ticked, the screen
                // closes with no request. With roomId 5 and room 7 ticked, the device moves to 7.
                // With nothing ticked and roomId -1, it closes. With nothing ticked and roomId 5,
                // it is removed from room 5.
                if (hasSelection) {
                    if (selectedRoomId == roomId) {
                        finish();
                        return;
                    }

                    // Groups use the group calls. Devices matching isIRTVDevice or
                    // isCFMTDeviceByDevId use the relation calls, where roomId -1 selects
                    // saveDeviceRelation and any other value selects changeDeviceRoom. All other
                    // devices use addDeviceToRoom.
                    if(groupId != -1){

                        presenter.addGroupToRoom(selectedRoomId, groupId, selectedRoomName);
                    }else {
                        if (WiserPidUtil.isIRTVDevice(deviceId) || WiserPidUtil.isCFMTDeviceByDevId(deviceId)) {
                            if(roomId == -1){
                                presenter.saveDeviceRelation(deviceId, String.valueOf(selectedRoomId), selectedRoomName);
                            }else {
                                presenter.changeDeviceRoom(deviceId, String.valueOf(selectedRoomId), selectedRoomName);
                            }
                        }else {
                            presenter.addDeviceToRoom(selectedRoomId, deviceId, selectedRoomName);
                        }
                    }
                } else {
                    if(roomId == -1){
                        finish();
                    }else{
                        if(groupId != -1){
                            presenter.removeGroupFromRoom(roomId, groupId, "");
                        }else {
                            if (WiserPidUtil.isIRTVDevice(deviceId) || WiserPidUtil.isCFMTDeviceByDevId(deviceId)) {
                                presenter.clearDeviceRoom(deviceId, String.valueOf(roomId));
                            }else {
                                presenter.removeDeviceFromRoom(roomId, deviceId, "");
                            }
                        }
                    }
                }

            }
        }).setContentDescription(getString(Strings.auto_test_location_save));
        setDisplayHomeAsUpEnabled();
    }

    @Override
    public void showRoomList(List<RoomBean> rooms) {
        // A null rooms list is tolerated. roomList stays empty and the empty view is shown.
        if (rooms != null) {
            for (RoomBean room : rooms) {
                RoomInfoBean roomInfoBean = new RoomInfoBean();
                roomInfoBean.setRoomId(room.getRoomId());
                roomInfoBean.setRoomName(room.getName());
                // The room matching the starting roomId is pre-ticked. This sets hasSelection, so
                // saving without changes just closes the screen.
                if (roomId == roomInfoBean.getRoomId()) {
                    roomInfoBean.setSelected(true);
                    hasSelection = true;
                    selectedRoomId = roomId;
                } else {
                    roomInfoBean.setSelected(false);
                }
                roomList.add(roomInfoBean);
            }
        }
        // Filtering runs before the size check, so a list that the filter empties also shows the
        // empty view.
        filterRooms();
        if(roomList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            roomRecyclerView.setVisibility(View.GONE);
        }
        adapter.setData(roomList);
        adapter.notifyDataSetChanged();

    }

    /**
     * filter rooms
     */
    public final void filterRooms() {
        // Devices matching isPowerTag but not isPowerTag14AProduct keep only the room named by the
        // energy-centre key, shown under its display string. Other devices drop that room. The
        // exceptions are devices matching isPowerTag14AProduct or isEmobilityByDevId in this
        // branch, which keep the full list.
        if (WiserPidUtil.isPowerTag(deviceId) && !WiserPidUtil.isPowerTag14AProduct(deviceId)) {
            for (int i = 0; i < roomList.size(); i++) {
                RoomInfoBean roomInfoBean = roomList.get(i);
                if (!getString(Strings.sewiser_energy_center_key).equals(roomInfoBean.getRoomName())) {
                    // Decrementing the index after a removal re-checks the element that shifted
                    // into this slot. For example, removing index 2 of 5 moves the old index 3 to
                    // 2, which the next pass reads.
                    roomList.remove(i);
                    i--;
                } else {
                    roomInfoBean.setRoomName(getString(Strings.sewiser_energy_center_room));
                }
            }
        } else {
             if (!(WiserPidUtil.isPowerTag14AProduct(deviceId))&& !WiserPidUtil.isEmobilityByDevId(deviceId)) {
                for (int j = 0; j < roomList.size(); j++) {
                    RoomInfoBean roomInfoBean = roomList.get(j);
                    if (getString(Strings.sewiser_energy_center_key).equals(roomInfoBean.getRoomName())) {
                        roomList.remove(j);
                        j--;
                    }
                }
            }
        }
    }

    /**
     * Tapping the ticked room unticks it and leaves hasSelection false. Tapping any other room
     * ticks it alone and records its id and name. When a room is unticked, selectedRoomId keeps
     * its old value, but the save handler checks hasSelection first.
     */
    public void selectRoom(int position) {
        hasSelection = false;
        for (int i = 0; i < roomList.size(); i++) {
            RoomInfoBean roomInfoBean = roomList.get(i);
            if (i != position) {
                roomInfoBean.setSelected(false);
            } else {
                roomInfoBean.setSelected(!roomInfoBean.isSelected());
                if (roomInfoBean.isSelected()) {
                    selectedRoomId = roomInfoBean.getRoomId();
                    selectedRoomName = roomInfoBean.getRoomName();
                    hasSelection = true;
                }
            }
        }

        adapter.setData(roomList);
        adapter.notifyDataSetChanged();
    }
}
