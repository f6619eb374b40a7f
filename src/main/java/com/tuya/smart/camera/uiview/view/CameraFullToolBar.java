package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.CameraIdRes;
import unnamed.CameraLayoutRes;

/**
 * Top bar of the multi-camera view in full screen: back, channel count, mute (a progress while
 * mute changes) and clarity.
 */
public class CameraFullToolBar extends RelativeLayout {

    private View toolbarView;

    public CameraFullToolBar(Context context) {
        super(context);
        init(context);
    }

    public CameraFullToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        toolbarView = LayoutInflater.from(context).inflate(CameraLayoutRes.camera_multi_full_toolbar, this, false);
        addView(toolbarView);
    }

    public View getChildView(int id) {
        return toolbarView.findViewById(id);
    }

    /** The id must exist in the toolbar layout. */
    public void childViewVisibility(int id, int visibility) {
        toolbarView.findViewById(id).setVisibility(visibility);
    }

    /** Mute and clarity share one enabled state and alpha. */
    public void otherControllerEnableState(boolean enable) {
        for (int id : new int[]{CameraIdRes.camera_full_mute, CameraIdRes.camera_full_clarity}) {
            toolbarView.findViewById(id).setEnabled(enable);
            toolbarView.findViewById(id).setAlpha(enable ? 1.0f : 0.5f);
        }
    }

    /** Shows either the progress while mute changes, or the mute button. */
    public void showMuteLoading(boolean show) {
        toolbarView.findViewById(CameraIdRes.camera_full_mute).setVisibility(show ? View.GONE : View.VISIBLE);
        toolbarView.findViewById(CameraIdRes.progressBar).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
