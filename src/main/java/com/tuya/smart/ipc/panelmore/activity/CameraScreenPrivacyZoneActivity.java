/*
 * Full-screen editor where the user drags a rectangle over a camera snapshot to mark a privacy
 * zone. ScreenPrivacyZonePresenter is given this activity as its view, and the image and rectangle
 * reach the screen through setNapShotBitmap and setRect. Each drag that ends reports its edges
 * through onActionUp to updateRect. The save button calls saveRect, while cancel only closes the
 * screen. The views must exist before the presenter is built, so onCreate runs initView before
 * initPresenter.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tuya.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.base.utils.StatusBarCompat;
import com.tuya.smart.camera.uiview.view.DrawableTextView;
import com.tuya.smart.camera.uiview.view.ScreenNapShotView;
import com.tuya.smart.camera.utils.RXClickUtils;
import com.tuya.smart.ipc.panelmore.view.IScreenNapShotView;

import unnamed.CameraLayoutRes;
import unnamed.ScreenPrivacyZonePresenter;
import unnamed.CameraIdRes;

public class CameraScreenPrivacyZoneActivity extends BaseCameraActivity implements IScreenNapShotView, RXClickUtils.IRxCallback, ScreenNapShotView.IScreenNapShotCallback {

    public ScreenPrivacyZonePresenter presenter;
    public ImageView napShotImage;
    public ScreenNapShotView napShotView;


    public static Intent createIntent(String uuid, Context context) {
        Intent intent = new Intent(context, CameraScreenPrivacyZoneActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CameraLayoutRes.camera_activity_nap_shot);
        initView();
        initPresenter();
    }

    public final void initPresenter() {
        presenter = new ScreenPrivacyZonePresenter(this, mDevId, this);
    }


    @Override
    public String getPageName() {
        return "CameraScreenPrivacyZoneActivity";
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        return false;
    }

    @Override
    public void initSystemBarColor() {
        // This clears FLAG_FULLSCREEN, and initView adds the same flag again once the layout is in
        // place.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public final void initView() {
        //设置statusbar颜色为深色
        StatusBarCompat.setStatusBarColor(this, 0xff161823);
        //让布局延伸到statusBar下
        ViewGroup contentFrameLayout = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        // Turning off fitsSystemWindows on the root child of the content frame stops it from being
        // padded for the status bar.
        View parentView = contentFrameLayout.getChildAt(0);
        parentView.setFitsSystemWindows(false);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        napShotImage = findViewById(CameraIdRes.iv_nap_shot);
        napShotView = findViewById(CameraIdRes.snv_drag_view);
        DrawableTextView cancleTv = findViewById(CameraIdRes.dtv_napshot_cancel);
        DrawableTextView saveTv = findViewById(CameraIdRes.dtv_napshot_save);
        // Both buttons are routed to rxOnClick, which tells them apart by view id.
        RXClickUtils.bindClick(cancleTv, this);
        RXClickUtils.bindClick(saveTv, this);
        // Registering the callback makes drag-release events arrive in onActionUp.
        napShotView.setCallback(this);
    }


    @Override
    public void setNapShotBitmap(Bitmap bitmap) {
        napShotImage.setImageBitmap(bitmap);
    }

    @Override
    public void setRect(int top, int bottom, int left, int right) {
        // The parameter order is top, bottom, left, right, not the left, top, right, bottom order
        // of android.graphics.Rect; keep that order when passing values through.
        napShotView.setRect(top, bottom, left, right);
    }

    @Override
    public void rxOnClick(View view) {
        if (CameraIdRes.dtv_napshot_cancel == view.getId()) {
            finish();
        } else if (CameraIdRes.dtv_napshot_save == view.getId()) {
            // Saving hands the last rectangle passed to updateRect over to the presenter; the
            // screen stays open here.
            presenter.saveRect();
        }
    }

    @Override
    public void onActionUp(int top, int bottom, int left, int right) {
        // This only forwards the edges. Nothing is saved until the save button triggers saveRect.
        presenter.updateRect(top, bottom, left, right);
    }

    @Override
    public void onResume() {
        if (presenter != null) {
            presenter.onResume();
        }
        super.onResume();

    }

    @Override
    public void onPause() {
        if (presenter != null) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }


}
