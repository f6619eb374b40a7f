// Stand-in for the camera album module's viewer model contract (outside module): one picture or
// video of a camera's album shown whole, fetched from the camera when the phone lacks it.
package com.tuya.smart.ipc.localphotovideo.model;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;
import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.ipc.localphotovideo.bean.LocalAlbumBean;

public interface ILocalAlbumContentModel extends IModel {
    void loadOriginImg(String albumName, DraweeView<GenericDraweeHierarchy> view, LocalAlbumBean bean);

    void cancelDownload();

    void deleteMedia(LocalAlbumBean bean);
}
