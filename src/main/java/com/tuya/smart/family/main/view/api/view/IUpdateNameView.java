package com.tuya.smart.family.main.view.api.view;

import com.tuya.smart.family.bean.TRoomBean;

import java.util.List;

/** The room-name screen as UpdateNamePresenter drives it. */
public interface IUpdateNameView {
    /** The room as renamed. */
    void onRoomRenamed(TRoomBean room);

    void i7();

    /** The room names to choose from. */
    void showRoomNames(List<String> roomNames);

    /** A request failed with the cloud's code and text. */
    void onRequestFailed(String errorCode, String errorMsg);

    void x6();

    /** The rename failed. */
    void onRenameFailed();

    void mb();
}
