/*
 * A FrameLayout control bar for playback that inflates its layout into itself and forwards clicks
 * on the play, snapshot, record, delete and download buttons to one listener as view ids. The
 * record button image depends on the recording state, on an app-sign string resource and on the
 * current theme. The host registers the listener, then calls recordState, setChildEnabled and
 * setChildGone.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.camera.uiview.utils.ThemeUtils;
import com.tuya.smart.camera.utils.RXClickUtils;
import com.tuya.smart.ipc.camera.ui.R;

import unnamed.CameraLayoutRes;
import unnamed.CameraIdRes;
import unnamed.ServiceLocator;
import unnamed.StringRes10;
import unnamed.CameraAttrRes;

/**
 * des 摄像机全屏的底部按钮，包含 图片、视频，下载。播放时的控制
 */
public class CameraCloudVideoControllerPlayBack extends FrameLayout implements RXClickUtils.IRxCallback {

    /**
     * Equals this view after inflate attaches the layout, so lookups through it cover the whole
     * controller.
     */
    private View mCloudLayout;

    private ImageView mIvRecord;


    /**
     * Stays null until setOnChildClickListener is called, and rxOnClick ignores clicks while it is
     * null.
     */
    private OnChildClickListener onChildClickListener;

    public interface OnChildClickListener {
        void onCameraVideoControllerChildClick(@IdRes int id);
    }

    public CameraCloudVideoControllerPlayBack(@NonNull Context context) {
        this(context, null);
    }

    public CameraCloudVideoControllerPlayBack(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraCloudVideoControllerPlayBack(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCloudLayout = inflater.inflate(CameraLayoutRes.wiser_video_cloud_newui_controller_layout_play_back, this);
        mIvRecord = mCloudLayout.findViewById(CameraIdRes.iv_cloud_record);
        // Each registration routes that button's click to rxOnClick through RXClickUtils. A button
        // missing from this list never reaches the listener.
        RXClickUtils.setOnClickListener(getChildView(CameraIdRes.iv_cloud_play), this);
        RXClickUtils.setOnClickListener(getChildView(CameraIdRes.iv_cloud_snapshot), this);
        RXClickUtils.setOnClickListener(getChildView(CameraIdRes.iv_cloud_record), this);
        RXClickUtils.setOnClickListener(getChildView(CameraIdRes.iv_cloud_delete), this);
        RXClickUtils.setOnClickListener(getChildView(CameraIdRes.iv_cloud_download), this);
    }

    public View getChildView(@IdRes int id) {
        return mCloudLayout.findViewById(id);
    }

    public void recordState(boolean isRecording) {
        if(isRecording) {
            // The recording image is chosen by comparing the custom_app_sign string from the
            // ServiceLocator context with a fixed value. A matching sign gets a dedicated
            // drawable, and any other sign gets the default one.
            if ( TextUtils.equals("Elko", ServiceLocator.getContext().getString(StringRes10.custom_app_sign))) {
                mIvRecord.setImageResource(R.drawable.camera_recording_new_elko);
            } else {
                mIvRecord.setImageResource(R.drawable.camera_recording_new);
            }
        } else {
            // The idle image is not a fixed drawable but the resource id that the current theme
            // assigns to camera_record_video_new, so it follows the theme of this view's context.
            mIvRecord.setImageResource(ThemeUtils.getTypedValueByAttribute(getContext(), CameraAttrRes.camera_record_video_new).resourceId);
        }
    }

    @Override
    public void rxOnClick(View v) {
        if (onChildClickListener != null) {
            onChildClickListener.onCameraVideoControllerChildClick(v.getId());
        }
    }

    /**
     * Every id must resolve in the inflated layout, or the call throws on null. Disabled buttons
     * drop to alpha 0.5 and enabled ones return to 1.0.
     */
    public void setChildEnabled(boolean enabled, @IdRes int... id) {
        for (int i : id) {
            View view = mCloudLayout.findViewById(i);
            view.setEnabled(enabled);
            view.setAlpha(enabled ? 1.0f : 0.5f);
        }
    }

    /**
     * Sets GONE only; no method in this class restores visibility.
     */
    public void setChildGone(@IdRes int... id) {
        for (int i : id) {
            mCloudLayout.findViewById(i).setVisibility(GONE);
        }
    }

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }
}
