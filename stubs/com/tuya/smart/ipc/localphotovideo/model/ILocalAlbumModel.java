// Stand-in for the camera album module's model contract (outside module): the camera's album over
// P2P, its index as rows, thumbnails and removal.
package com.tuya.smart.ipc.localphotovideo.model;

import com.tuya.smart.album.bean.IMediaBean;

import java.util.ArrayList;
import java.util.List;

public interface ILocalAlbumModel {
    boolean isOnline();

    ArrayList<IMediaBean> getMediaItems();

    void connect();

    void cancelDownload();

    void loadAlbumIndex();

    boolean isConnect();

    boolean isConnecting();

    void deleteFiles(List<String> filenames);

    int stateSDCard();

    void downloadThumbnails(int fromIndex, int toIndex);
}
