/*
 * A three-step guide popup shown over an Activity, with each step placed next to one of the target
 * views. show dims the Activity window and positions the popup for currentStep. The previous and
 * next buttons dismiss it, change currentStep, refresh texts and background through
 * updateCurrentStep, and show it again at the new place. Next on the last step, or the close
 * button, dismisses it and restores full window alpha. setLocationView must be called with at
 * least three views before show, or show only dims the window.
 */
package com.tuya.smart.camera.uiview.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.ipc.camera.ui.R;

import unnamed.CameraIdRes;
import unnamed.CameraLayoutRes;
import unnamed.CameraStringRes;

public class WiserIPCGuidePopupWindow extends PopupWindow {

    private Activity context;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView btnPrev;
    private TextView btnNext;
    private TextView tvStep;
    private View contentView;
    private int currentStep = 1;
    private final int totalStep = 3;
    private View[] views;

    public WiserIPCGuidePopupWindow(Activity context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Changes the alpha of the whole Activity window, not of the popup: 0.4 while the guide shows,
     * 1 to restore it.
     */
    private void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgcolor;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Natural height of the content, measured once in initView and used to place step 1 above its
     * target.
     */
    int measuredHeight = 0;

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(CameraLayoutRes.wiser_ipc_popup_guide, null);
        // Measuring with no limits before the popup is shown gives the content's full height.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        measuredHeight = contentView.getMeasuredHeight();

        tvTitle = contentView.findViewById(CameraIdRes.tv_ipc_guide_title);
        tvContent = contentView.findViewById(CameraIdRes.tv_ipc_guide_content);
        btnPrev = contentView.findViewById(CameraIdRes.tv_ipc_guide_prev);
        btnNext = contentView.findViewById(CameraIdRes.tv_ipc_guide_next);
        tvStep = contentView.findViewById(CameraIdRes.tv_ipc_guide_step);
        ImageView btnClose = contentView.findViewById(CameraIdRes.iv_ipc_guide_close);

        setContentView(contentView);

        // Neither focusable nor outside-touchable, so taps outside do not close it; only the close
        // and next buttons do.
        setFocusable(false);
        setOutsideTouchable(false);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);

        tvTitle.setText(context.getString(CameraStringRes.wiser_ipc_playback_guide_title_step1));
        tvContent.setText(context.getString(CameraStringRes.wiser_ipc_playback_guide_content_step1));
        // Starts in the step-1 state, with the previous button shown dimmed.
        btnPrev.setText(CameraStringRes.wiser_ipc_playback_guide_prev);
        btnPrev.setAlpha(0.4f);
        btnNext.setText(CameraStringRes.wiser_ipc_playback_guide_next);
        tvStep.setText(currentStep + "/" + totalStep);


        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // 第一步没有上一步
                if (currentStep <= 1) {
                    return;
                }
                // showAtLocation does nothing while the popup is already showing, so it is
                // dismissed first to move it to the new step's place.
                dismiss();
                currentStep--;
                updateCurrentStep();
                // views[0] only serves as the anchor for the window; show picks the target view
                // for the step itself.
                show(views[0]);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                dismiss();
                // On step 3 this button reads as finish: it closes the guide, restores the window
                // alpha and leaves currentStep at 3.
                if (currentStep >= totalStep) {
                    darkenBackground(1f);
                    return;
                }
                currentStep++;
                updateCurrentStep();
                show(views[0]);
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                dismiss();
                darkenBackground(1f);
            }
        });
    }

    /**
     * Order matters: the first three views are the targets of steps 1, 2 and 3.
     */
    public void setLocationView(View... views) {
        this.views = views;
    }

    /**
     * Reused to receive the targets' window coordinates; only index 1, the y value, is read.
     */
    public int[] step1Location = new int[2];
    public int[] step2Location = new int[2];
    public int[] step3Location = new int[2];

    public void show(View anchor) {
        darkenBackground(0.4f);
        if (views != null && views.length >= 3) {
            if (currentStep == 1) {
                views[0].getLocationInWindow(step1Location);
                // The bottom of the popup meets the top of the first target: a target at y 800
                // with a 300-high popup gives y 500.
                this.showAtLocation(anchor, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, step1Location[1] - measuredHeight);
            } else if (currentStep == 2) {
                views[1].getLocationInWindow(step2Location);
                // Right-aligned, starting just below the bottom edge of the second target.
                this.showAtLocation(anchor, Gravity.RIGHT | Gravity.TOP, 0, step2Location[1] + views[1].getHeight());
            } else if (currentStep == 3) {
                views[2].getLocationInWindow(step3Location);
                // Starts at the vertical middle of the third target: top 600 and height 200 give y
                // 700.
                this.showAtLocation(anchor, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, step3Location[1] + views[2].getHeight() / 2);
            }
        }
    }

    /**
     * Sets title, content, button texts and a per-step background for currentStep, dims and
     * disables the previous button on step 1, and updates the counter; a step outside 1 to 3 only
     * changes the counter.
     */
    public void updateCurrentStep() {
        if (this.currentStep == 1) {
            tvTitle.setText(context.getString(CameraStringRes.wiser_ipc_playback_guide_title_step1));
            tvContent.setText(context.getString(CameraStringRes.wiser_ipc_playback_guide_content_step1));
            btnPrev.setText(CameraStringRes.wiser_ipc_playback_guide_prev);
            btnNext.setText(CameraStringRes.wiser_ipc_playback_guide_next);
            btnPrev.setAlpha(0.4f);
            btnPrev.setClickable(false);
            contentView.setBackground(context.getResources().getDrawable(R.drawable.wiser_ipc_guide_popup_bg_topcenter));
        } else if (this.currentStep == 2) {
            tvTitle.setText(context.getString(CameraStringRes.wiser_ipc_playback_guide_title_step2));
            tvContent.setText(context.getString(CameraStringRes.wiser_ipc_playback_guide_content_step2));
            btnPrev.setText(CameraStringRes.wiser_ipc_playback_guide_prev);
            btnNext.setText(CameraStringRes.wiser_ipc_playback_guide_next);
            btnPrev.setAlpha(1f);
            btnPrev.setClickable(true);
            contentView.setBackground(context.getResources().getDrawable(R.drawable.wiser_ipc_guide_popup_bg_rightbottom));
        } else if (this.currentStep == 3) {
            tvTitle.setText(context.getString(CameraStringRes.wiser_ipc_playback_guide_title_step3));
            tvContent.setText(context.getString(CameraStringRes.wiser_ipc_playback_guide_content_step3));
            btnPrev.setText(CameraStringRes.wiser_ipc_playback_guide_prev);
            btnNext.setText(CameraStringRes.wiser_ipc_playback_guide_finish);
            btnPrev.setAlpha(1f);
            btnPrev.setClickable(true);
            contentView.setBackground(context.getResources().getDrawable(R.drawable.wiser_ipc_guide_popup_bg_centerbottom));
        }
        // Counter text such as 2/3.
        tvStep.setText(this.currentStep + "/" + totalStep);
    }
}
