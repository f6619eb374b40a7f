package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * The model of the memory-card page, under the short names StorageCardPresenter calls. Its answers
 * come back to the presenter's handler as messages.
 */
public interface IStorageCardModel {
    /** The page's rows. */
    List<IDisplayableItem> a();

    /** A row was clicked. */
    void A(String id);

    /** A row's switch was turned. */
    void h0(String id, boolean on);

    /** A row was checked or unchecked. */
    void K(String id, boolean checked);

    /** Reads the card's capacity (answer 2060). */
    void q0();

    /** Reads the card's state (answer 2061). */
    void E();

    /** Formats the card when the page asks without a dialog (answer 2059). */
    void T7();

    /** Formats the card (answer 2063). */
    void formatSDCard();

    /** Reads how far formatting has gone (answer 2062). */
    void requestSDFormatPercent();

    String getDevId();

    boolean isRecordSwitchOn();
}
