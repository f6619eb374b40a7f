// Stand-in for the camera UI library's settings-list view contract (outside library).
package com.tuya.smart.camera.base.view;

import android.content.Intent;
import android.os.Handler;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface IBaseListView {
    void updateSettingList(List<IDisplayableItem> items);

    void showLoading();

    void hideLoading();

    /** Closes the page shortly after, on the given handler. */
    void delayToFinish(Handler handler);

    void gotoActivity(Intent intent);
}
