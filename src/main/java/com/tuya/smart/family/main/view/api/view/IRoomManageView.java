package com.tuya.smart.family.main.view.api.view;

import com.tuya.smart.family.bean.FamilyBean;

import java.util.List;

/** The room management screen as RoomManagePresenter drives it. */
public interface IRoomManageView {
    /** The home's rooms (TRoomBean), in order. */
    void showRooms(List rooms);

    /** A room was updated. */
    void onRoomUpdated();

    /** Updating a room failed. */
    void onRoomUpdateFailed(String error, String errorCode);

    /** The rooms' new order was saved. */
    void onRoomOrderSaved();

    /** Sorting the rooms failed. */
    void onRoomSortFailed(String error, String errorCode);

    /** Loading the home's rooms or devices failed. */
    void onLoadFailed(String error, String errorCode);

    /** The home's devices and groups (DeviceInRoomBean). */
    void showDevices(List devices);

    /** The home whose rooms are managed. */
    void showFamily(FamilyBean family);
}
