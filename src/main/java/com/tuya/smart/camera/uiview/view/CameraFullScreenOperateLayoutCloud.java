/*
 * A vertical LinearLayout column of full-screen controls, built in code from inflated pieces: a
 * talk-and-zoom block and three copies of one operate-button layout, used as the record, play and
 * snapshot buttons. Each copy's image gets its own id so getChildView and the host can tell them
 * apart. The enable methods dim groups of buttons together according to play, record or speak
 * state. translateIn and translateOut slide the whole column along X to hide or show it.
 */
package com.tuya.smart.camera.uiview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tuya.smart.camera.uiview.utils.DensityUtil;
import com.tuya.smart.camera.uiview.utils.MatrixTranslateUtils;
import com.tuya.smart.ipc.camera.ui.R;

import unnamed.CameraLayoutRes;
import unnamed.CameraIdRes;

public class CameraFullScreenOperateLayoutCloud extends LinearLayout {

    private View fullTalkZoomLayout;
    private View fullRecordLayout;
    private View fullSnapLayout;
    private View fullPlay;
    /**
     * Image views cached from the inflated pieces. getChildView hands these out, and the state
     * methods change them directly.
     */
    private ImageView fullMultiTalkImage;
    private ImageView fullZoomImage;
    private ImageView fullRecordImage;
    private ImageView fullSnapImage;
    private ImageView fullPlayImage;

    public CameraFullScreenOperateLayoutCloud(Context context) {
        super(context);
        init(context);
    }

    public CameraFullScreenOperateLayoutCloud(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraFullScreenOperateLayoutCloud(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Orientation is set before the children are added, so they stack top to bottom in the
        // order of the addView calls.
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so no layout params come from the XML. Each piece gets explicit
        // params below before it is added.
        fullTalkZoomLayout = inflater.inflate(CameraLayoutRes.wiser_multi_camera_newui_full_talk_zoom_btn, null);
        fullRecordLayout = inflater.inflate(CameraLayoutRes.wiser_camera_newui_full_operate_btn, null);
        // The same layout is inflated three times, giving three independent buttons whose images
        // all start with the operate_btn id.
        fullSnapLayout = inflater.inflate(CameraLayoutRes.wiser_camera_newui_full_operate_btn, null);
        fullPlay = inflater.inflate(CameraLayoutRes.wiser_camera_newui_full_operate_btn, null);

        LayoutParams fullTalkParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every child has weight 1, so spare height in the column is shared equally among the four
        // pieces.
        fullTalkParams.weight = 1.0f;
        fullTalkZoomLayout.setLayoutParams(fullTalkParams);

        fullMultiTalkImage = (ImageView) fullTalkZoomLayout.findViewById(CameraIdRes.camera_multi_full_talk_btn);
        fullZoomImage = (ImageView) fullTalkZoomLayout.findViewById(CameraIdRes.camera_full_zoom_btn);

        LayoutParams fullRecordParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fullRecordParams.weight = 1.0f;
        fullRecordLayout.setLayoutParams(fullRecordParams);
        fullRecordImage = (ImageView) fullRecordLayout.findViewById(CameraIdRes.operate_btn);
        // The image is renumbered because all three copies share operate_btn. Without this,
        // findViewById and click handlers could not tell record, snapshot and play apart.
        fullRecordImage.setId(CameraIdRes.camera_full_record_btn);
        fullRecordImage.setImageResource(R.drawable.camera_record_video);

        LayoutParams fullSnapLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fullSnapLayoutParams.weight = 1.0f;
        fullSnapLayout.setLayoutParams(fullSnapLayoutParams);
        fullSnapImage = (ImageView) fullSnapLayout.findViewById(CameraIdRes.operate_btn);
        fullSnapImage.setId(CameraIdRes.camera_full_snapshot_btn);
        fullSnapImage.setImageResource(R.drawable.camera_snapshot);

        LayoutParams fullPlayLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fullPlayLayoutParams.weight = 1.0f;
        fullPlay.setLayoutParams(fullPlayLayoutParams);
        fullPlayImage = (ImageView) fullPlay.findViewById(CameraIdRes.operate_btn);
        fullPlayImage.setId(CameraIdRes.camera_full_play_btn);
        fullPlayImage.setImageResource(R.drawable.camera_new_play);


        // Add order sets the top-to-bottom order: talk and zoom, then record, play and snapshot.
        addView(fullTalkZoomLayout);
        addView(fullRecordLayout);
        addView(fullPlay);
        addView(fullSnapLayout);
    }

    public void talkState(boolean isTalk) {
    }


    /**
     * Maps an id to a cached image. Both talk ids and the multi-talk id return the same image, and
     * any id not listed returns null.
     */
    public View getChildView(int id) {
        View view = null;
        if (id == CameraIdRes.camera_full_snapshot_btn) {
            view = fullSnapImage;
        } else if (id == CameraIdRes.camera_full_record_btn) {
            view = fullRecordImage;
        } else if (id == CameraIdRes.camera_full_talk_btn || id == CameraIdRes.camera_full_talking_btn) {
            view = fullMultiTalkImage;
        } else if (id == CameraIdRes.camera_multi_full_talk_btn) {
            view = fullMultiTalkImage;
        } else if (id == CameraIdRes.camera_full_zoom_btn) {
            view = fullZoomImage;
        }else if (id == CameraIdRes.camera_full_play_btn) {
            view = fullPlayImage;
        }
        return view;
    }




    /*
    viwe 控制逻辑
     */
    public void recordState(boolean isRecord) {
        // Besides the image, the content description is switched to a label that tracks the record
        // state, and accessibility services read that label.
        if (isRecord) {
            fullRecordImage.setImageResource(R.drawable.camera_recording);
            fullRecordImage.setContentDescription("tuya_ipc_record_off");

        } else {
            fullRecordImage.setImageResource(R.drawable.camera_record_video);
            fullRecordImage.setContentDescription("tuya_ipc_record_on");
        }
    }

    /**
     * Both listeners are attached only to the multi-talk image, not to the zoom image. The touch
     * listener receives every touch event, including the release after a long press.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setLongClickLisener(OnLongClickListener lonkClickListener, OnTouchListener touchListener) {
        fullMultiTalkImage.setOnLongClickListener(lonkClickListener);
        fullMultiTalkImage.setOnTouchListener(touchListener);
    }

    /**
     * Enables or dims snapshot, talk and record together, and leaves play and zoom unchanged. For
     * example, enable false puts those three at alpha 0.5.
     */
    public void allControllerEnableByPlayState(boolean enable) {
        fullSnapImage.setEnabled(enable);
        fullMultiTalkImage.setEnabled(enable);
        fullRecordImage.setEnabled(enable);

        fullSnapImage.setAlpha(enable ? 1.0f : 0.5f);
        fullMultiTalkImage.setAlpha(enable ? 1.0f : 0.5f);
        fullRecordImage.setAlpha(enable ? 1.0f : 0.5f);
    }

    /**
     * Record is not touched here; only snapshot and talk follow enable. Both alpha expressions
     * give the same result, 1.0 for true and 0.5 for false.
     */
    public void otherControllerEnableByRecordState(boolean enable) {
        fullSnapImage.setEnabled(enable);
        fullMultiTalkImage.setEnabled(enable);

        fullSnapImage.setAlpha(enable ? 1.0f : 0.5f);
        fullMultiTalkImage.setAlpha(!enable ? 0.5f : 1.0f);
    }

    /**
     * Mirror of the record variant: talk is not touched, while snapshot and record follow enable.
     */
    public void otherControllerEnableBySpeakState(boolean enable) {
        fullSnapImage.setEnabled(enable);
        fullRecordImage.setEnabled(enable);

        fullSnapImage.setAlpha(enable ? 1.0f : 0.5f);
        fullRecordImage.setAlpha(!enable ? 0.5f : 1.0f);
    }


    /**
     * Hides the column. It slides X from 0 to 46 dp through the utility's translateOut and sets
     * GONE only when the animation ends, so the column keeps its space until then.
     */
    public void translateIn() {
        MatrixTranslateUtils matrixTranslateUtils = new MatrixTranslateUtils();
        matrixTranslateUtils.translateOut(this, new MatrixTranslateUtils.TranslateCallback() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                setVisibility(View.GONE);
            }
        }, "TranslationX", DensityUtil.dip2px(0), DensityUtil.dip2px(46));
    }

    /**
     * Makes the column visible when the animation starts, then slides it on X from 46 dp to 0
     * dp.
     */
    public void translateOut() {
        MatrixTranslateUtils matrixTranslateUtils = new MatrixTranslateUtils();
        matrixTranslateUtils.translateOut(this, new MatrixTranslateUtils.TranslateCallback() {
            @Override
            public void onAnimationStart() {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd() {

            }
        }, "TranslationX", DensityUtil.dip2px(46), DensityUtil.dip2px(0));
    }

}
