/*
 * A RelativeLayout full-screen top toolbar for playback that wraps one inflated layout and gives
 * id-based access to its children. The mute and clarity buttons are enabled and dimmed together,
 * and the mute button can be swapped for a progress bar while loading. translateIn and
 * translateOut slide the bar along Y to hide or show it.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tuya.smart.camera.uiview.utils.MatrixTranslateUtils;

import unnamed.CameraLayoutRes;
import unnamed.CameraIdRes;

public class CameraFullToolBarPlayBack extends RelativeLayout {

    private View mToobarView;

    public CameraFullToolBarPlayBack(Context context) {
        super(context);
        init(context);
    }

    public CameraFullToolBarPlayBack(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraFullToolBarPlayBack(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the XML root's layout params are dropped. addView then gives
        // the view RelativeLayout's default wrap-content params.
        mToobarView = inflater.inflate(CameraLayoutRes.toobar_newui_layout_play_back, null);
        addView(mToobarView);
    }

    /**
     * 设置子 View 的显示与隐藏
     * @param id
     * @param visibility
     * @see View#VISIBLE
     * @see View#INVISIBLE
     * @see View#GONE
     */
    public void childViewVisibility(int id, int visibility) {
        // The id must exist in the toolbar layout; otherwise findViewById returns null and this
        // call throws.
        mToobarView.findViewById(id).setVisibility(visibility);
    }

    /**
     * 清晰度按钮的可用状态
     * @param isEnable true 为可用 false 不可用
     */
    public void controlClarityState(boolean isEnable) {
        // The disabled state is also shown as half opacity, and the mute control uses the same
        // pairing.
        mToobarView.findViewById(CameraIdRes.camera_full_clarity).setEnabled(isEnable);
        mToobarView.findViewById(CameraIdRes.camera_full_clarity).setAlpha(isEnable ? 1.0f : 0.5f);
    }
    
    /**
     * 静音按钮的可用状态
     * @param isEnable true 为可用 false 不可用
     */
    public void controlMuteState(boolean isEnable) {
        mToobarView.findViewById(CameraIdRes.camera_full_mute).setEnabled(isEnable);
        mToobarView.findViewById(CameraIdRes.camera_full_mute).setAlpha(isEnable ? 1.0f : 0.5f);
    }

    public View getChildView(int id) {
        return  mToobarView.findViewById(id);
    }

    /**
     * Applies one flag to both mute and clarity, so this call cannot set them to different states.
     */
    public void otherControllerEnableState(boolean enable) {
            controlMuteState(enable);
            controlClarityState(enable);
    }


    public void showMuteLoading(boolean show) {
        // Exactly one of the mute button and progressBar is visible. Passing true hides mute with
        // GONE and shows the progress bar.
        mToobarView.findViewById(CameraIdRes.camera_full_mute).setVisibility(show ? View.GONE : View.VISIBLE);
        mToobarView.findViewById(CameraIdRes.progressBar).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the bar by sliding Y upward from 0 to -46 and setting GONE when the animation ends.
     * Unlike the full-screen column, these numbers are passed without dp conversion.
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
        }, "TranslationY", 0, -46);

    }

    /**
     * Makes the bar visible as the animation starts, before sliding it back from -46 to 0, so the
     * movement can be seen.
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
        }, "TranslationY", -46, 0);
    }

}
