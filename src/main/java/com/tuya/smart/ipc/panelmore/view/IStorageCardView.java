package com.tuya.smart.ipc.panelmore.view;

import com.tuya.smart.camera.base.view.IBaseListView;

/**
 * The memory-card page: its rows, and the card states that StorageCardPresenter reports.
 */
public interface IStorageCardView extends IBaseListView {
    /** The card's state could not be read. */
    void onSdCardReadFailed();

    /** The card is in and works. */
    void onSdCardNormal();

    /** The card is faulty. */
    void onSdCardFaulty();

    /** The card is short of space. */
    void onSdCardLowSpace();

    /** The card is being formatted. */
    void onSdCardFormatting();

    /** No card is in (or it reports no space). */
    void onSdCardMissing();

    /** The card's capacity was read and shown. */
    void onSdCardInfoShown();

    /** Asks the user to confirm formatting the card. */
    void showFormatConfirm();
}
