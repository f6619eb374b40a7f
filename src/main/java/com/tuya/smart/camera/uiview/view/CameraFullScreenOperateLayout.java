package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tuya.smart.camera.uiview.R;

/**
 * Column of controls of the multi-camera view in full screen, top to bottom: mute and zoom (leave
 * full screen), snapshot, talk (held down) and record. Disabled controls drop to half opacity.
 */
public class CameraFullScreenOperateLayout extends LinearLayout {

    private ImageView muteImage;
    private ImageView zoomImage;
    private ImageView snapImage;
    private ImageView talkImage;
    private ImageView recordImage;

    public CameraFullScreenOperateLayout(Context context) {
        super(context);
        init(context);
    }

    public CameraFullScreenOperateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        View muteZoomLayout = inflater.inflate(R.layout.wiser_multi_camera_newui_full_talk_zoom_btn, this, false);
        muteImage = muteZoomLayout.findViewById(R.id.camera_multi_full_talk_btn);
        muteImage.setImageResource(R.drawable.camera_mute_985);
        zoomImage = muteZoomLayout.findViewById(R.id.camera_full_zoom_btn);
        addView(muteZoomLayout);
        snapImage = addOperateButton(inflater, R.id.camera_full_snapshot_btn, R.drawable.camera_snapshot);
        talkImage = addOperateButton(inflater, R.id.camera_full_talk_btn, R.drawable.camera_tab_speak);
        recordImage = addOperateButton(inflater, R.id.camera_full_record_btn, R.drawable.camera_record_video);
    }

    /** The operate button layout is shared, so each button is given its own id. */
    private ImageView addOperateButton(LayoutInflater inflater, int id, int image) {
        View layout = inflater.inflate(R.layout.wiser_camera_newui_full_operate_btn, this, false);
        ImageView button = layout.findViewById(R.id.operate_btn);
        button.setId(id);
        button.setImageResource(image);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        addView(layout, params);
        return button;
    }

    /** Returns null for any id not listed. */
    public View getChildView(int id) {
        if (id == R.id.camera_multi_full_talk_btn) {
            return muteImage;
        } else if (id == R.id.camera_full_zoom_btn) {
            return zoomImage;
        } else if (id == R.id.camera_full_snapshot_btn) {
            return snapImage;
        } else if (id == R.id.camera_full_talk_btn) {
            return talkImage;
        } else if (id == R.id.camera_full_record_btn) {
            return recordImage;
        }
        return null;
    }

    /** Both listeners go on the talk button: talking lasts while it is held. */
    public void setLongClickLisener(OnLongClickListener onLongClickListener, OnTouchListener onTouchListener) {
        talkImage.setOnLongClickListener(onLongClickListener);
        talkImage.setOnTouchListener(onTouchListener);
    }

    public void talkStatus(boolean isTalking) {
        talkImage.setImageResource(isTalking ? R.drawable.camera_tab_speak_selected : R.drawable.camera_tab_speak);
    }

    public void recordState(boolean isRecording) {
        recordImage.setImageResource(isRecording ? R.drawable.camera_recording : R.drawable.camera_record_video);
        recordImage.setContentDescription(isRecording ? "tuya_ipc_record_off" : "tuya_ipc_record_on");
    }

    private static void enable(View view, boolean enabled) {
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.5f);
    }

    /** Recording leaves record usable so that it can be stopped. */
    public void otherControllerEnableByRecordState(boolean enabled) {
        enable(snapImage, enabled);
        enable(talkImage, enabled);
    }

    /** Talking leaves the talk button usable so that it can be let go. */
    public void otherControllerEnableBySpeakState(boolean enabled) {
        enable(snapImage, enabled);
        enable(recordImage, enabled);
    }

    public void allControllerEnableByPlayState(boolean enabled) {
        enable(snapImage, enabled);
        enable(talkImage, enabled);
        enable(recordImage, enabled);
    }

    /** In privacy mode the camera sends no sound, so mute can't be changed. */
    public void muteControllerEnableByPrivateMode(boolean enabled) {
        enable(muteImage, enabled);
    }
}
