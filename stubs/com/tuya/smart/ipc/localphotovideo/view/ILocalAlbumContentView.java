// Stand-in for the camera album module's viewer screen contract (outside module), under the short
// names its presenter calls.
package com.tuya.smart.ipc.localphotovideo.view;

import com.tuya.smart.ipc.localphotovideo.bean.MediaContentBean;

import unnamed.ViewState;

public interface ILocalAlbumContentView {
    /** The download's progress, in percent. */
    void t9(int percent);

    void dismissProgress();

    /** Normal or failed display. */
    void ha(ViewState state);

    /** The download started. */
    void U5();

    /** The whole picture is shown. */
    void f3();

    /** Deleting failed. */
    void u0();

    /** This media was deleted. */
    void Zb(MediaContentBean media);

    /** The album changed. */
    void v1();

    /** The camera is not connected. */
    void z1();

    void showLoading();

    void hideLoading();
}
