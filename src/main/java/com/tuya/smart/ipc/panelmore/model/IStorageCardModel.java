package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * The model of the memory-card page that StorageCardPresenter calls. Its answers
 * come back to the presenter's handler as messages.
 */
public interface IStorageCardModel {
    /** The page's rows. */
    List<IDisplayableItem> getDisplayItems();

    /** A row was clicked. */
    void clickItem(String id);

    /** A row's switch was turned. */
    void switchItem(String id, boolean on);

    /** A row was checked or unchecked. */
    void checkItem(String id, boolean checked);

    /** Reads the card's capacity (answer 2060). */
    void requestSdCapacity();

    /** Reads the card's state (answer 2061). */
    void requestSdStatus();

    /** Formats the card when the page asks without a dialog (answer 2059). */
    void formatSDCardDirectly();

    /** Formats the card (answer 2063). */
    void formatSDCard();

    /** Reads how far formatting has gone (answer 2062). */
    void requestSDFormatPercent();

    String getDevId();

    boolean isRecordSwitchOn();
}
