/*
 * Reads the camera uuid from the launching intent and builds a DeviceCameraPanelModel with the
 * presenter's handler, so the model can post back to it. The lifecycle hooks are empty except
 * destroy.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.ipc.camera.tocopanel.model.ICameraPanelModel;
import com.tuya.smart.ipc.camera.tocopanel.view.ICameraPanelView;

public class CameraPanelPresenter extends BasePresenter {
    public ICameraPanelModel model;
    public String uuid;

    public CameraPanelPresenter(Context context, Intent intent, ICameraPanelView iCameraPanelView) {
        super(context);
        this.uuid = intent.getStringExtra("extra_camera_uuid");
        this.model = new DeviceCameraPanelModel(context, this.mHandler, this.uuid);
    }

    public String getDeviceName() {
        return this.model.getDeviceName();
    }

    @Override
    public void onDestroy() {
        // Drops every pending handler message and callback before teardown, so none reaches the
        // presenter after it is destroyed.
        this.mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStart() {
    }
}
