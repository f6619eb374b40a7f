package com.tuya.smart.family.main.view.api.view;

import com.tuya.smart.family.bean.FamilyBean;

import java.util.List;

/** The room management screen as RoomManagePresenter drives it. */
public interface IRoomManageView {
    /** The home's rooms (TRoomBean), in order. */
    void a(List rooms);

    /** A room was updated. */
    void l0();

    /** Updating a room failed. */
    void P4(String error, String errorCode);

    /** The rooms' new order was saved. */
    void y2();

    /** Sorting the rooms failed. */
    void V2(String error, String errorCode);

    /** Loading the home's rooms or devices failed. */
    void g4(String error, String errorCode);

    /** The home's devices and groups (DeviceInRoomBean). */
    void Oc(List devices);

    /** The home whose rooms are managed. */
    void r0(FamilyBean family);
}
