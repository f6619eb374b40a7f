/*
 * Detects the soft keyboard showing or hiding by watching the visible display frame of an
 * activity's window on each global layout pass. Shrinks or growths of more than 200 pixels are
 * reported to the listener as keyboard shown or hidden. The constructor attaches the layout
 * observer, and setListener or register connects the callback.
 */
package com.tuya.smart.login.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void onKeyboardHidden(int keyboardHeight);

        void onKeyboardShown(int keyboardHeight);
    }

    public OnSoftKeyBoardChangeListener listener;
    public View decorView;
    /**
     * Despite its name, this holds the last visible frame height. It is zero until the first
     * layout pass records a baseline.
     */
    public int keyboardHeight;

    @SuppressLint("JavaChineseString")
    public SoftKeyBoardListener(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect rect = new Rect();
                //获取当前界面可视部分
                decorView.getWindowVisibleDisplayFrame(rect);
                int diff = rect.height();
                // The first layout pass only records the baseline and reports nothing.
                if (keyboardHeight == 0) {
                    keyboardHeight = diff;
                    return;
                }
                if (keyboardHeight == diff) {
                    return;
                }
                // 可视高度变小：软键盘弹出
                if (keyboardHeight - diff > 200) {
                    if (listener != null) {
                        listener.onKeyboardShown(keyboardHeight - diff);
                    }
                    keyboardHeight = diff;
                // 可视高度变大：软键盘收起
                } else if (diff - keyboardHeight > 200) {
                    if (listener != null) {
                        listener.onKeyboardHidden(diff - keyboardHeight);
                    }
                    keyboardHeight = diff;
                }
            }
        });
    }

    public final void setListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The caller keeps no reference. The layout listener registered in the constructor holds the
     * instance.
     */
    public static void register(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity).setListener(listener);
    }

}
