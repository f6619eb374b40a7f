/*
 * Builds a vertical column of full-screen camera controls from inflated sub-layouts: a talk/zoom
 * block, a snapshot button, a talk block holding the play image and ripple view, and a record
 * button. Callers drive the column through state setters that swap the record icon or enable and
 * dim buttons. They fetch inner views by id through getChildView and slide the column along X with
 * translateIn and translateOut. The fields are filled only in init, which every constructor runs,
 * so other methods depend on it having found every view.
 */
package com.tuya.smart.camera.blackpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tuya.smart.camera.uiview.utils.DensityUtil;
import com.tuya.smart.camera.uiview.utils.MatrixTranslateUtils;
import com.tuya.smart.camera.uiview.view.RippleView;
import com.tuya.smart.ipc.camera.ui.R;

import unnamed.CameraLayoutRes;
import unnamed.CameraIdRes;

public class WiserCameraFullScreenOperateLayout extends LinearLayout {
    /**
     * Snapshot and record images come from two copies of the same operate-button layout, while the
     * talk image comes from the talk/zoom block.
     */
    private ImageView fullSnapImage, fullRecordImage, fullTalkImage;
    private ImageView fullZoomImage;
    private View fullSnapLayout, fullRecordLayout, fullTalkLayout,fullTalkZoomLayout;
    private RippleView fullTalkingImage;
    private ImageView fullScreenPlay;

    /**
     * Each constructor calls init after super, so the children exist whether the view is built in
     * code or inflated from XML.
     */
    public WiserCameraFullScreenOperateLayout(Context context) {
        super(context);
        init(context);
    }

    public WiserCameraFullScreenOperateLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WiserCameraFullScreenOperateLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root drops the layout params declared on each XML root, which is
        // why new params are built and set for every block below.
        fullTalkZoomLayout = layoutInflater.inflate(CameraLayoutRes.wiser_camera_newui_full_talk_zoom_btn, null);
        fullRecordLayout = layoutInflater.inflate(CameraLayoutRes.wiser_camera_newui_full_operate_btn, null);
        fullSnapLayout = layoutInflater.inflate(CameraLayoutRes.wiser_camera_newui_full_operate_btn, null);
        fullTalkLayout = layoutInflater.inflate(CameraLayoutRes.wiser_camera_newui_full_talk_btn, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // With vertical orientation and weight 1 on all four blocks, any spare height is split
        // equally between them.
        layoutParams.weight = 1;
        fullTalkZoomLayout.setLayoutParams(layoutParams);
        LayoutParams layoutRecord = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutRecord.weight = 1;
        fullRecordLayout.setLayoutParams(layoutRecord);
        // Both the record and snapshot blocks hold an image with the id operate_btn, so giving
        // each a distinct id right after lookup keeps later id lookups apart. If operate_btn is
        // absent, setId throws a NullPointerException.
        fullRecordImage = fullRecordLayout.findViewById(CameraIdRes.operate_btn);
        fullRecordImage.setId(CameraIdRes.camera_full_record_btn);
        fullRecordImage.setImageResource(R.drawable.camera_record_video);
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.weight = 1;
        fullSnapLayout.setLayoutParams(layoutParams1);
        fullSnapImage = fullSnapLayout.findViewById(CameraIdRes.operate_btn);
        fullSnapImage.setId(CameraIdRes.camera_full_snapshot_btn);
        fullSnapImage.setImageResource(R.drawable.camera_snapshot);
        LayoutParams layoutParamsTwoVoiceTalk = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParamsTwoVoiceTalk.weight = 1;
        fullTalkLayout.setLayoutParams(layoutParamsTwoVoiceTalk);

        // Talk and zoom are looked up inside the talk/zoom block, while the play image and ripple
        // view live in the separate talk block.
        fullTalkImage = (ImageView) fullTalkZoomLayout.findViewById(CameraIdRes.camera_full_talk_btn);
        fullZoomImage = (ImageView) fullTalkZoomLayout.findViewById(CameraIdRes.camera_full_zoom_btn);

        fullScreenPlay = (ImageView) fullTalkLayout.findViewById(CameraIdRes.iv_camera_full_play);
        fullTalkingImage = fullTalkLayout.findViewById(CameraIdRes.camera_full_talking_btn);

        // Add order sets the top-to-bottom order: talk/zoom, snapshot, talk block, record.
        addView(fullTalkZoomLayout);
        addView(fullSnapLayout);
        addView(fullTalkLayout);
        addView(fullRecordLayout);
    }

    /**
     * True shows the recording drawable with description "tuya_ipc_record_off", and false restores
     * the idle drawable with "tuya_ipc_record_on". Enabled state is not touched.
     */
    public void recordState(boolean record) {
        if (record) {
            fullRecordImage.setImageResource(R.drawable.camera_recording);
            fullRecordImage.setContentDescription("tuya_ipc_record_off");
        } else {
            fullRecordImage.setImageResource(R.drawable.camera_record_video);
            fullRecordImage.setContentDescription("tuya_ipc_record_on");
        }
    }

    public void talkState(boolean isTalking) {
    }

    /**
     * Both listeners go to the talk image only, so a long press and the touch events after it
     * reach the caller, and the ripple view gets neither.
     */
    public void setLongClickLisener(View.OnLongClickListener onLongClickListener, View.OnTouchListener onTouchListener) {
        fullTalkImage.setOnLongClickListener(onLongClickListener);
        fullTalkImage.setOnTouchListener(onTouchListener);
    }


    /**
     * True enables snapshot, talk and record at full opacity, and false disables them and dims
     * them to 0.5. Zoom, play and the ripple view are left unchanged.
     */
    public void allControllerEnableByPlayState(boolean isBuffering) {
        fullSnapImage.setEnabled(isBuffering);
        fullTalkImage.setEnabled(isBuffering);
        fullRecordImage.setEnabled(isBuffering);
        fullSnapImage.setAlpha(isBuffering ? 1.0f : 0.5f);
        fullTalkImage.setAlpha(isBuffering ? 1.0f : 0.5f);
        fullRecordImage.setAlpha(isBuffering ? 1.0f : 0.5f);
    }

    /**
     * Applies the same rule to snapshot and talk only, so record stays usable. These setters write
     * shared flags, so whichever runs last decides a button's state.
     */
    public void otherControllerEnableByRecordState(boolean isRecord) {
        fullSnapImage.setEnabled(isRecord);
        fullTalkImage.setEnabled(isRecord);
        fullSnapImage.setAlpha(isRecord ? 1.0f : 0.5f);
        fullTalkImage.setAlpha(isRecord ? 1.0f : 0.5f);

    }

    /**
     * Applies the rule to snapshot and record, leaving talk untouched.
     */
    public void otherControllerEnableBySpeakState(boolean isSpeak) {
        fullSnapImage.setEnabled(isSpeak);
        fullRecordImage.setEnabled(isSpeak);
        fullSnapImage.setAlpha(isSpeak ? 1.0f : 0.5f);
        fullRecordImage.setAlpha(isSpeak ? 1.0f : 0.5f);
    }


    /**
     * Returns the held view for an id from init, for example camera_full_record_btn gives the
     * record image after its id was reassigned. Any other id returns null, so callers must check.
     */
    public View getChildView(int viewId) {
        if (viewId == CameraIdRes.camera_full_snapshot_btn)
            return fullSnapImage;
        else if (viewId == CameraIdRes.camera_full_record_btn)
            return fullRecordImage;
        else if (viewId == CameraIdRes.camera_full_talk_btn)
            return fullTalkImage;
        else if (viewId == CameraIdRes.camera_full_talking_btn)
            return fullTalkingImage;
        else if (viewId == CameraIdRes.iv_camera_full_play)
            return fullScreenPlay;
        else if (viewId == CameraIdRes.camera_full_zoom_btn)
            return fullZoomImage;
        return null;
    }

    /**
     * Moves the panel along X from 0 to 46 dp, converted to pixels by DensityUtil, and sets it
     * GONE only when the animation ends, so it keeps its layout space during the motion.
     */
    public void translateIn() {
        MatrixTranslateUtils translateUtils = new MatrixTranslateUtils();
        translateUtils.translateOut(this, new MatrixTranslateUtils.TranslateCallback() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                setVisibility(GONE);
            }
        }, "TranslationX", DensityUtil.dip2px(0), DensityUtil.dip2px(46));
    }

    /**
     * Makes the panel visible as the animation starts, then moves it along X from 46 to 0 dp.
     */
    public void translateOut() {
        MatrixTranslateUtils translateUtils = new MatrixTranslateUtils();
        translateUtils.translateOut(this, new MatrixTranslateUtils.TranslateCallback() {
            @Override
            public void onAnimationStart() {
                // Setting VISIBLE at the start undoes the GONE left by translateIn before any
                // movement is seen.
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd() {
            }
        }, "TranslationX", DensityUtil.dip2px(46), DensityUtil.dip2px(0));
    }

}
