/*
 * A FrameLayout control bar for cloud-storage playback that inflates its button layout into itself
 * and forwards clicks on five buttons (full screen, snapshot, record, delete, download) to one
 * listener as view ids. The host registers an OnChildClickListener, then drives the bar through
 * recordState, setChildEnabled and setChildGone. Every lookup searches the inflated layout by id.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.camera.utils.RXClickUtils;
import com.tuya.smart.ipc.camera.ui.R;

import unnamed.CameraLayoutRes;
import unnamed.CameraIdRes;

/**
 * des 摄像机 云存储的全屏、控制、点击的控制器
 */

public class CameraCloudStorageVideoController extends FrameLayout implements RXClickUtils.IRxCallback {

    /**
     * Holds what inflate returned. Because the layout is attached to this view, that is the
     * controller itself, so id lookups search its whole subtree.
     */
    private View mCloudLayout;

    /**
     * Cached once in init so recordState can swap the record image without another lookup.
     */
    private ImageView mIvRecord;

    /**
     * Null until setOnChildClickListener is called; rxOnClick drops any click that arrives before
     * that.
     */
    private OnChildClickListener onChildClickListener;

    public interface OnChildClickListener {
        void onCameraVideoControllerChildClick(@IdRes int id);
    }

    public CameraCloudStorageVideoController(@NonNull Context context) {
        this(context, null);
    }

    public CameraCloudStorageVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraCloudStorageVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCloudLayout = inflater.inflate(CameraLayoutRes.video_cloud_storage_controller_layout, this);
        mIvRecord = mCloudLayout.findViewById(CameraIdRes.iv_cloud_record);
        // Registers this controller as the RXClickUtils callback for each button, so all five
        // clicks arrive in rxOnClick.
        RXClickUtils.setOnClickListener(getChildView(CameraIdRes.iv_cloud_full_screen), this);
        RXClickUtils.setOnClickListener(getChildView(CameraIdRes.iv_cloud_snapshot), this);
        RXClickUtils.setOnClickListener(getChildView(CameraIdRes.iv_cloud_record), this);
        RXClickUtils.setOnClickListener(getChildView(CameraIdRes.iv_cloud_delete), this);
        RXClickUtils.setOnClickListener(getChildView(CameraIdRes.iv_cloud_download), this);
    }

    public View getChildView(@IdRes int id) {
        return mCloudLayout.findViewById(id);
    }

    /**
     * 视频录制按钮状态
     * @param isRecording 是否正在录制
     */
    public void recordState(boolean isRecording) {
        if (isRecording) {
            mIvRecord.setImageResource(R.drawable.camera_cloud_storage_recording);
        } else {
            mIvRecord.setImageResource(R.drawable.camera_cloud_storage_record_white);
        }
    }

    @Override
    public void rxOnClick(View v) {
        if (onChildClickListener != null) {
            // Passes only the clicked view's id, so the listener tells buttons apart by comparing
            // it with the CameraIdRes ids.
            onChildClickListener.onCameraVideoControllerChildClick(v.getId());
        }
    }

    /**
     * Each id must name a view inside the inflated layout, otherwise findViewById yields null and
     * the call throws. A disabled button is also dimmed, so setChildEnabled(false,
     * iv_cloud_delete) leaves that button at alpha 0.5.
     */
    public void setChildEnabled(boolean enabled, @IdRes int... id) {
        for (int i : id) {
            View view = mCloudLayout.findViewById(i);
            view.setEnabled(enabled);
            view.setAlpha(enabled ? 1.0f : 0.5f);
        }
    }

    /**
     * Hides the views without keeping their space; no method in this class makes them visible
     * again.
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
