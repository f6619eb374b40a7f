package com.tuya.smart.ipc.panelmore.view;

import android.content.Intent;

import com.tuya.smart.camera.base.view.IBaseListView;

/** The camera's ONVIF page: its settings list, and the pages it opens for a result. */
public interface ICameraOnVifView extends IBaseListView {
    void gotoActivityForResult(Intent intent, int requestCode);
}
