/*
 * Watches the activity's content view on every layout pass and reports keyboard shown or hidden to
 * one listener. checkKeyboardState compares the visible window height with the height from the
 * last change and decides by how much of the root is covered. The static isKeyboardShowing does a
 * one-off check with a two-thirds rule, adjusted for a navigation bar.
 */
package com.tuya.smart.scene.ui.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import unnamed.PopupDialog;

public class KeyboardStateObserver {
    public View contentView;
    /**
     * Visible height at the last reported change. It starts at 0, so the first measured layout
     * always triggers a callback if a listener is set.
     */
    public int lastVisibleHeight;
    public OnKeyboardVisibilityListener visibilityListener;

    public KeyboardStateObserver(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Observes the content frame's first child, so the activity must have set its content view
        // before this runs.
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            checkKeyboardState();
        });
    }

    public static KeyboardStateObserver create(Activity activity) {
        return new KeyboardStateObserver(activity);
    }

    /**
     * Gives real display height minus usable height. For example, 2340 - 2210 = 130 px. Returns 0
     * when the two are equal. getRealMetrics needs API 17.
     */
    @TargetApi(17)
    public static int getNavigationBarHeight(Activity activity) {
        int navigationBarHeight = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightWithoutNav = displayMetrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int heightWithNav = displayMetrics.heightPixels;
        if (heightWithNav > heightWithoutNav) {
            navigationBarHeight = heightWithNav - heightWithoutNav;
        }
        return navigationBarHeight;
    }

    public static boolean isKeyboardShowing(Activity activity) {
        int diff = activity.getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        if (PopupDialog.hasNavigationBar(activity)) {
            // Not showing when the visible bottom plus the bar height reaches two-thirds of the
            // decor height. For example, decor 1800 gives 1200, and a bottom of 900 plus a 120 px
            // bar makes 1020, so the keyboard counts as showing.
            if (diff * 2 / 3 <= rect.bottom + getNavigationBarHeight(activity)) {
                return false;
            }
        } else {
            if (diff * 2 / 3 <= rect.bottom) {
                return false;
            }
        }
        return true;
    }

    public final int getVisibleHeight() {
        Rect visibleBounds = new Rect();
        contentView.getWindowVisibleDisplayFrame(visibleBounds);
        return visibleBounds.bottom - visibleBounds.top;
    }

    public final void checkKeyboardState() {
        int visibleHeight = getVisibleHeight();
        if (visibleHeight != lastVisibleHeight) {
            int screenHeight = contentView.getRootView().getHeight();
            int heightDifference = screenHeight - visibleHeight;
            // Shown when more than a quarter of the root is hidden. For example, root 2000 with
            // visible 1200 gives 800 > 500.
            if (heightDifference > screenHeight / 4) {
                if (visibilityListener != null) {
                    visibilityListener.onKeyboardShown();
                }
            } else {
                if (visibilityListener != null) {
                    visibilityListener.onKeyboardHidden();
                }
            }
            lastVisibleHeight = visibleHeight;
        }
    }

    public void setVisibilityListener(OnKeyboardVisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

}
