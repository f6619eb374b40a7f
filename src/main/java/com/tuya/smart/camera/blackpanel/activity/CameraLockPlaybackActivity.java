/*
 * Shows camera playback with a rotation taken from the "rotateZ" intent extra (default 0), applied
 * to both the presenter and the video view. The order is: initPresenter reads the rotation and
 * builds the presenter; initVideo registers the view callback and creates the video view;
 * onCreated then hands the render object to the presenter and configures the view. When the
 * rotation is a quarter turn, the full-screen button is hidden. The toolbar is restyled white with
 * a black title, and full-screen layout sizes the video area to a fixed share of screen height.
 */
package com.tuya.smart.camera.blackpanel.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.tuya.smart.camera.blackpanel.presenter.CameraLockPlaybackPresenter;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnRenderZoomListener;
import com.tuya.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.tuya.smart.camera.middleware.widget.TuyaCameraView;
import com.tuya.smart.camera.uiview.utils.DensityUtil;
import com.tuya.smart.ipc.camera.ui.R;

import unnamed.CameraIdRes;

public class CameraLockPlaybackActivity extends CameraPlaybackActivity {

    /**
     * Rotation in degrees from the intent. It is read in both initPresenter and onCreated, so each
     * sees the extra even if the other has not run yet.
     */
    private int rotateZ = 0;

    AbsVideoViewCallback absVideoViewCallback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object o) {
            // The presenter must receive the render object before the view is configured with the
            // template, mode, render type and angle below.
            mPresenter.generateMonitor(o);
            mVideoView.setEapilViewTemple(mDevId, 4);
            mVideoView.setEapilViewMode(0);
            mVideoView.setEapilRenderType(0);
            rotateZ = getIntent().getIntExtra("rotateZ",0);
            mVideoView.setRotateAngle(rotateZ);
            if (isPortrait()) {
                mIvFullScreen.setVisibility(View.GONE);
            }
        }

        @Override
        public void videoViewClick() {
            // The current flag is passed before it is flipped, so the view gets the value from
            // before this click.
            mVideoView.setAutoRotation(autoRotation);
            autoRotation = !autoRotation;
            mPresenter.videoViewClick();
        }
    };

    /**
     * True only for a nonzero rotation that is not a multiple of 180. For 90, 90+360=450 and
     * 450%180=90, so true; for 180, 540%180=0, so false.
     */
    private boolean isPortrait(){
        int degreeRotation = rotateZ;
        if (degreeRotation != 0) {
            degreeRotation = degreeRotation + 360;
            if (degreeRotation % 180 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initVideo() {
        mVideoView = findViewById(CameraIdRes.camera_playback_video_view);

        mVideoView.setViewCallback(absVideoViewCallback);
        mVideoView.createVideoView(mPresenter.getSdkProvider());
        mVideoView.setZoomListener(new OnRenderZoomListener() {
            @Override
            public void onZoomFree(float progress, float fixedViewScale) {
                updateScaleButtonText(fixedViewScale);
            }

        });
    }

    @Override
    public void initPresenter() {
        rotateZ = getIntent().getIntExtra("rotateZ",0);
        mPresenter = new CameraLockPlaybackPresenter(this, mDevId, this, getScreenWidth(), rotateZ);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        mToolBar.setBackgroundColor(Color.WHITE);
        mTBTitleView.setTextColor(Color.BLACK);
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back, null);
    }

    @Override
    public void setPlaybackNoSdcardVisibility(boolean visibility) {
        super.setPlaybackNoSdcardVisibility(visibility);
        mToolBar.setBackgroundColor(Color.WHITE);
        mTBTitleView.setTextColor(Color.BLACK);
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back, null);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void allControllerBtnEnableState(boolean enable) {
        super.allControllerBtnEnableState(enable);
        // Same quarter-turn test as isPortrait, repeated after super so the full-screen button
        // stays hidden even if the base class shows it again.
        if (rotateZ != 0 && rotateZ % 180 != 0) {
            mIvFullScreen.setVisibility(View.GONE);
        }
    }

    private void updateOtherUI() {
        mFLTimeBarView.getLayoutParams().height = DensityUtil.dip2px(110);
        mCameraVideoController.getLayoutParams().height = DensityUtil.dip2px(48);
        mTvMonth.getLayoutParams().height = DensityUtil.dip2px(40);
    }

    @Override
    public void requestVideoLayout(boolean isFullScreen) {
        super.requestVideoLayout(isFullScreen);
        // Only full-screen mode gets the fixed-proportion layout; otherwise the base layout
        // stands.
        if (!isFullScreen) {
            return;
        }

        if (mVideoView == null || mIvCameraPhoto == null || mLoadingImageView == null) {
            return;
        }
        updateOtherUI();
        RelativeLayout.LayoutParams videoLayoutParams = getLayoutParamsForVideoView(isFullScreen);
        // The height is screen height scaled by 492/812. Multiplying before dividing keeps integer
        // precision; e.g. screen 1600 at density 2 gives 1600*984/1624 = 969.
        videoLayoutParams.height = getScreenHeight() * DensityUtil.dip2px(492) / DensityUtil.dip2px(812);
        videoLayoutParams.addRule(RelativeLayout.BELOW, CameraIdRes.action_bar_layout);
        mVideoView.setLayoutParams(videoLayoutParams);
        // One LayoutParams instance is shared, so the video, photo and loading views stay aligned
        // in the same box.
        mIvCameraPhoto.setLayoutParams(videoLayoutParams);
        mLoadingImageView.setLayoutParams(videoLayoutParams);
        mVideoView.requestLayout();
    }
}
