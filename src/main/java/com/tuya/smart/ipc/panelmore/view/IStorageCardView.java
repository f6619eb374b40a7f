package com.tuya.smart.ipc.panelmore.view;

import com.tuya.smart.camera.base.view.IBaseListView;

/**
 * The memory-card page: its rows, and the card states that StorageCardPresenter reports under
 * their short names.
 */
public interface IStorageCardView extends IBaseListView {
    /** The card's state could not be read. */
    void s();

    /** The card is in and works. */
    void y();

    /** The card is faulty. */
    void w();

    /** The card is short of space. */
    void C();

    /** The card is being formatted. */
    void t();

    /** No card is in (or it reports no space). */
    void x();

    /** The card's capacity was read and shown. */
    void m1();

    /** Asks the user to confirm formatting the card. */
    void Q();
}
