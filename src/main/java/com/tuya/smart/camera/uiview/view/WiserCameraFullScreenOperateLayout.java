/*
 * Builds a vertical column of full-screen camera controls: a talk/zoom block, a snapshot button, a
 * talk/play block and a record button, each inflated from a layout, given weight 1 and added in
 * that order. Snapshot and record share one button layout, so their inner images get separate ids.
 * Callers get the controls through getChildView, enable or dim buttons as recording, speaking or
 * playback state changes, and show or hide the whole panel with a 46dp horizontal slide.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tuya.smart.camera.uiview.R;
import com.tuya.smart.camera.uiview.utils.DensityUtil;
import com.tuya.smart.camera.uiview.utils.MatrixTranslateUtils;

public class WiserCameraFullScreenOperateLayout extends LinearLayout {

    private View fullSnapLayout;
    private View fullRecordLayout;
    private View fullTalkLayout;
    private ImageView fullSnapImage;
    private ImageView fullRecordImage;
    private ImageView fullTalkImage;
    private RippleView fullTalkingImage;
    private ImageView fullScreenPlay;
    private View fullTalkZoomLayout;
    private ImageView fullZoomImage;

    public WiserCameraFullScreenOperateLayout(Context context) {
        super(context);
        init(context);
    }


    public WiserCameraFullScreenOperateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WiserCameraFullScreenOperateLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by all three constructors, so the children exist however the view is created.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null parent, so the root layout params are dropped; each block is
        // therefore given explicit LayoutParams below.
        fullTalkZoomLayout = inflater.inflate(R.layout.wiser_camera_newui_full_talk_zoom_btn, null);
        fullRecordLayout = inflater.inflate(R.layout.wiser_camera_newui_full_operate_btn, null);
        fullSnapLayout = inflater.inflate(R.layout.wiser_camera_newui_full_operate_btn, null);
        fullTalkLayout = inflater.inflate(R.layout.wiser_camera_newui_full_talk_btn, null);

        LayoutParams zoomParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every block gets weight 1, so in this vertical layout the four blocks split any spare
        // height evenly.
        zoomParams.weight = 1;
        fullTalkZoomLayout.setLayoutParams(zoomParams);

        LayoutParams recordParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recordParams.weight = 1;
        fullRecordLayout.setLayoutParams(recordParams);
        fullRecordImage = (ImageView) fullRecordLayout.findViewById(R.id.operate_btn);
        // Both record and snapshot images come from the same layout with id operate_btn; giving
        // each its own id keeps the two apart for getChildView and for id checks in click
        // handlers.
        fullRecordImage.setId(R.id.camera_full_record_btn);
        fullRecordImage.setImageResource(R.drawable.camera_record_video);

        LayoutParams snapParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        snapParams.weight = 1;
        fullSnapLayout.setLayoutParams(snapParams);
        fullSnapImage = (ImageView) fullSnapLayout.findViewById(R.id.operate_btn);
        fullSnapImage.setId(R.id.camera_full_snapshot_btn);
        fullSnapImage.setImageResource(R.drawable.camera_snapshot);

        LayoutParams talkParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        talkParams.weight = 1;
        fullTalkLayout.setLayoutParams(talkParams);
        // Talk and zoom images are looked up in the talk/zoom block, while the play image and the
        // ripple view come from the talk block.
        fullTalkImage = (ImageView) fullTalkZoomLayout.findViewById(R.id.camera_full_talk_btn);
        fullZoomImage = (ImageView) fullTalkZoomLayout.findViewById(R.id.camera_full_zoom_btn);

        fullScreenPlay = (ImageView) fullTalkLayout.findViewById(R.id.iv_camera_full_play);

        fullTalkingImage = (RippleView) fullTalkLayout.findViewById(R.id.camera_full_talking_btn);


        addView(fullTalkZoomLayout);
        addView(fullSnapLayout);
        addView(fullTalkLayout);
        addView(fullRecordLayout);
    }

    /**
     * Maps a control id to its view; any id not listed returns null.
     */
    public View getChildView(int id) {
        View resultView = null;

        if (id == R.id.camera_full_snapshot_btn) {
            resultView = fullSnapImage;
        } else if (id == R.id.camera_full_record_btn) {
            resultView = fullRecordImage;
        } else if (id == R.id.camera_full_talk_btn) {
            resultView = fullTalkImage;
        } else if (id == R.id.camera_full_talking_btn) {
            resultView = fullTalkingImage;
        } else if (id == R.id.iv_camera_full_play) {
            resultView = fullScreenPlay;
        } else if (id == R.id.camera_full_zoom_btn) {
            resultView = fullZoomImage;
        }
        return resultView;
    }

    /**
     * Both listeners go only on the talk image in the talk/zoom block.
     */
    public void setLongClickLisener(OnLongClickListener onLongClickListener, OnTouchListener onTouchListener) {
        fullTalkImage.setOnLongClickListener(onLongClickListener);
        fullTalkImage.setOnTouchListener(onTouchListener);
    }

    public void talkState(boolean isTalk) {

    }

    /**
     * The content description names the action the next tap performs: "record_off" while
     * recording, "record_on" otherwise.
     */
    public void recordState(boolean isRecording) {
        if (isRecording) {
            fullRecordImage.setImageResource(R.drawable.camera_recording);
            fullRecordImage.setContentDescription("tuya_ipc_record_off");
        } else {
            fullRecordImage.setImageResource(R.drawable.camera_record_video);
            fullRecordImage.setContentDescription("tuya_ipc_record_on");
        }
    }

    /**
     * While recording, snapshot and talk are disabled and dimmed to half alpha; the record button
     * itself stays usable.
     */
    public void otherControllerEnableByRecordState(boolean isEnable) {
        fullSnapImage.setEnabled(isEnable);
        fullTalkImage.setEnabled(isEnable);
        fullSnapImage.setAlpha(isEnable ? 1f : 0.5f);
        fullTalkImage.setAlpha(isEnable ? 1f : 0.5f);
    }

    /**
     * While speaking, snapshot and record are disabled and dimmed, leaving the talk control
     * usable.
     */
    public void otherControllerEnableBySpeakState(boolean isEnable) {
        fullSnapImage.setEnabled(isEnable);
        fullRecordImage.setEnabled(isEnable);
        fullSnapImage.setAlpha(isEnable ? 1f : 0.5f);
        fullRecordImage.setAlpha(isEnable ? 1f : 0.5f);
    }

    /**
     * Playback state enables or disables all three buttons at once, at full or half alpha.
     */
    public void allControllerEnableByPlayState(boolean isEnable) {
        fullSnapImage.setEnabled(isEnable);
        fullTalkImage.setEnabled(isEnable);
        fullRecordImage.setEnabled(isEnable);
        fullSnapImage.setAlpha(isEnable ? 1f : 0.5f);
        fullTalkImage.setAlpha(isEnable ? 1f : 0.5f);
        fullRecordImage.setAlpha(isEnable ? 1f : 0.5f);
    }

    /**
     * Shows the layout as the animation starts, moving TranslationX from 46dp to 0dp.
     */
    public void translateOut(){
        new MatrixTranslateUtils().translateOut(WiserCameraFullScreenOperateLayout.this, new MatrixTranslateUtils.TranslateCallback() {
            @Override
            public void onAnimationStart() {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd() {

            }
        },"TranslationX", DensityUtil.dip2px(46), DensityUtil.dip2px(0));
    }

    /**
     * Uses the same translateOut helper with the range reversed, 0dp to 46dp, and hides the panel
     * with GONE once the slide ends.
     */
    public void translateIn(){
        new MatrixTranslateUtils().translateOut(WiserCameraFullScreenOperateLayout.this, new MatrixTranslateUtils.TranslateCallback() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                setVisibility(GONE);
            }
        },"TranslationX", DensityUtil.dip2px(0), DensityUtil.dip2px(46));
    }
}
