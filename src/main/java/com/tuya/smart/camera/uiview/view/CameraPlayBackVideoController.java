/*
 * A FrameLayout playback control bar that inflates its layout into itself and forwards clicks on
 * seven buttons, including horizontal and vertical full screen, to one listener as view ids.
 * Besides the record-state images, it offers visibility and enable helpers for the two full-screen
 * buttons. It also plays a down or up animation on the vertical full-screen button. All lookups go
 * by id into the inflated layout, so every id passed in must exist there.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.camera.uiview.utils.ThemeUtils;
import com.tuya.smart.camera.utils.RXClickUtils;
import com.tuya.smart.ipc.camera.ui.R;

import unnamed.CameraLayoutRes;
import unnamed.CameraAnimRes;
import unnamed.CameraIdRes;
import unnamed.CameraAttrRes;

/**
 * des 摄像机全屏的底部按钮，包含 图片、视频，下载。播放时的控制
 */
public class CameraPlayBackVideoController extends FrameLayout implements RXClickUtils.IRxCallback {

    /**
     * Equals this view after inflation, because the layout is attached to it.
     */
    private View mCloudLayout;

    private ImageView mIvRecord;
    /**
     * Cached so setVFullScreenClicked can animate the vertical full-screen button without a
     * lookup.
     */
    private ImageView VFullScreen;


    /**
     * Written only by setVFullScreenClicked and read only there, to choose the animation.
     */
    private boolean isHFullScreenClicked=false;

    /**
     * Null until set, and clicks are dropped in the meantime.
     */
    private OnChildClickListener onChildClickListener;

    public interface OnChildClickListener {
        void onCameraVideoControllerChildClick(@IdRes int id);
    }

    public CameraPlayBackVideoController(@NonNull Context context) {
        this(context, null);
    }

    public CameraPlayBackVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraPlayBackVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCloudLayout = inflater.inflate(CameraLayoutRes.video_playback_controller_layout, this);
        mIvRecord = mCloudLayout.findViewById(CameraIdRes.iv_cloud_record);
        VFullScreen=mCloudLayout.findViewById(CameraIdRes.iv_vertical_full_screen);
        // Each button registered here reports through rxOnClick, seven registrations in all.
        RXClickUtils.setOnClickListener(getChildView(CameraIdRes.iv_cloud_play), this);
        RXClickUtils.setOnClickListener(getChildView(CameraIdRes.iv_cloud_snapshot), this);
        RXClickUtils.setOnClickListener(getChildView(CameraIdRes.iv_cloud_record), this);
        RXClickUtils.setOnClickListener(getChildView(CameraIdRes.iv_cloud_delete), this);
        RXClickUtils.setOnClickListener(getChildView(CameraIdRes.iv_cloud_download), this);
        RXClickUtils.setOnClickListener(getChildView(CameraIdRes.iv_full_screen), this);
        RXClickUtils.setOnClickListener(getChildView(CameraIdRes.iv_vertical_full_screen), this);
    }

    public View getChildView(@IdRes int id) {
        return mCloudLayout.findViewById(id);
    }

    public void recordState(boolean isRecording) {
        if(isRecording) {
            mIvRecord.setImageResource(R.drawable.camera_recording);
        } else {
            // The idle image comes from the theme attribute camera_record_video, so it follows the
            // context's theme. The recording image is a fixed drawable.
            mIvRecord.setImageResource(ThemeUtils.getTypedValueByAttribute(getContext(), CameraAttrRes.camera_record_video).resourceId);
        }
    }

    /**
     * Passing true plays camera_full_down_anim on the vertical full-screen button, and false plays
     * camera_full_up_anim. A fresh Animation is loaded on each call.
     */
    public void setVFullScreenClicked(boolean VFullScreenClicked) {
        isHFullScreenClicked = VFullScreenClicked;
        Animation r_anim;
        if(isHFullScreenClicked){
            r_anim = AnimationUtils.loadAnimation(getContext(), CameraAnimRes.camera_full_down_anim);
        }else{
            r_anim = AnimationUtils.loadAnimation(getContext(), CameraAnimRes.camera_full_up_anim);
        }
        VFullScreen.startAnimation(r_anim);
    }

    @Override
    public void rxOnClick(View v) {
        if (onChildClickListener != null) {
            onChildClickListener.onCameraVideoControllerChildClick(v.getId());
        }
    }

    /**
     * Disabled views drop to alpha 0.5, and enabled ones go back to 1.0.
     */
    public void setChildEnabled(boolean enabled, @IdRes int... id) {
        for (int i : id) {
            View view = mCloudLayout.findViewById(i);
            view.setEnabled(enabled);
            view.setAlpha(enabled ? 1.0f : 0.5f);
        }
    }

    /**
     * Changes only opacity; the enabled state and visibility are left alone.
     */
    public void setChildAlpha(float alpha, @IdRes int... id) {
        for (int i : id) {
            mCloudLayout.findViewById(i).setAlpha(alpha);
        }
    }

    public void setChildGone(@IdRes int... id) {
        for (int i : id) {
            mCloudLayout.findViewById(i).setVisibility(GONE);
        }
    }

    /**
     * Counterpart to setChildGone; sets each id back to VISIBLE.
     */
    public void setChildVisible(@IdRes int... id){
        for (int i : id) {
            mCloudLayout.findViewById(i).setVisibility(VISIBLE);
        }
    }
    /**
     * 显示或隐藏横全屏
     */
    public void setHFullScreenVisibility(boolean flag){
        // Showing the button also enables it, and hiding it disables it. A button hidden here
        // stays disabled if showFull later makes it visible.
        if (flag){
            setChildVisible(CameraIdRes.iv_full_screen);
            setHFullScreenEnable(true);
        }else{
            setChildGone(CameraIdRes.iv_full_screen);
            setHFullScreenEnable(false);
        }
    }

    /**
     * 设置横全屏按钮的有效与无效
     * @param enable
     */
    public void setHFullScreenEnable(boolean enable){
        // The button ends up enabled at alpha 1.0 or disabled at alpha 0.5.
        setChildEnabled(enable, CameraIdRes.iv_full_screen);
        setChildAlpha(enable ? 1.0f : 0.5f, CameraIdRes.iv_full_screen);
    }
    /**
     * 显示横全屏与竖全屏
     */
    public void showFull(){
        // Changes visibility only. The enabled state stays as the last setHFullScreenVisibility or
        // setVFullScreenVisibility call left it.
        setChildVisible(CameraIdRes.iv_full_screen,CameraIdRes.iv_vertical_full_screen);
    }

    /**
     * 显示或隐藏竖全屏
     */
    public void setVFullScreenVisibility(boolean flag){
        // Visibility and enabled state change together. The only alpha change is the one
        // setChildEnabled applies.
        if (flag){
            setChildVisible(CameraIdRes.iv_vertical_full_screen);
            setChildEnabled(true,CameraIdRes.iv_vertical_full_screen);

        }else{
            setChildGone(CameraIdRes.iv_vertical_full_screen);
            setChildEnabled(false,CameraIdRes.iv_vertical_full_screen);

        }
    }

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }
}
