// Stand-in for the camera album module's viewer presenter contract (outside module).
package com.tuya.smart.ipc.localphotovideo.presenter;

import com.tuya.smart.ipc.localphotovideo.bean.MediaContentBean;

public interface IAlbumContentPresenter {
    /** Deletes the media shown. */
    void G(MediaContentBean media);
}
