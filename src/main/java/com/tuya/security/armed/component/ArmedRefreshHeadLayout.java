/*
 * Pull-to-refresh header that turns the swipe layout's callbacks into Lottie animation and
 * tip-text changes. The constructor reads pullOffset from resources, and onFinishInflate finds the
 * child views, loads the pull animation and tints its theme-stroke layers. While the user drags,
 * onMove scrubs the animation in step with the distance, up to pullOffset. onPrepare2, onRelease2
 * and onComplete then swap in the pull, looping refresh and done files. refreshState makes sure
 * the done animation plays only after a prepare. onFinishInflate must run before any callback,
 * because animationView and tipView are null until it does.
 */
package com.tuya.security.armed.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.tuya.security.armed.component.swipetoloadlayout.SwipeRefreshHeaderLayout;

import java.util.List;

import unnamed.ArmedColorResources;
import unnamed.ArmedDimenResources;
import unnamed.ArmedViewIds;
import unnamed.StringIds;

public class ArmedRefreshHeadLayout extends SwipeRefreshHeaderLayout {
    private static final String TAG = "UISPECS_CUSTOM_REFRESH";

    public TextView tipView;
    public LottieAnimationView animationView;
    /**
     * onPrepare2 sets this to 1 and onComplete sets it to 2, and onComplete acts only while it is
     * 1.
     */
    public int refreshState = 0;// 0: idle; 1: prepared; 2: completed

    public ArmedRefreshHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before inflation is finished, which works because it reads only resources and no
        // child views.
        readPullOffset();
    }

    /**
     * Drag distance in pixels at which onMove stops following the finger and shows the full
     * animation range.
     */
    public int pullOffset;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        animationView = findViewById(ArmedViewIds.iv_load);
        tipView = (TextView) findViewById(ArmedViewIds.tvRefresh);
        animationView.setAnimation("armed_homepage_ani_refresh_pull.json");
        animationView.loop(true);
        final int color = ContextCompat.getColor(
                        getContext(), ArmedColorResources.ty_theme_color_b1_n1);
        // Key paths can only be resolved once a composition has loaded, so the tinting waits for
        // this listener.
        animationView.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
            @Override
            @SuppressLint("RestrictedApi")
            public void onCompositionLoaded(LottieComposition composition) {
                // Tint every layer matching the theme stroke name with the theme color
                final List<KeyPath> keyPaths = animationView.resolveKeyPath(new KeyPath("**"));
                for (final KeyPath keyPath : keyPaths) {
                    // Selects key paths whose element at depth 2 matches the theme stroke name.
                    if (keyPath.matches("Tuya Theme Stroke 1", 2)) {
                        animationView.addValueCallback(keyPath, LottieProperty.STROKE_COLOR, new SimpleLottieValueCallback<Integer>() {
                            @Override
                            public Integer getValue(
                                    LottieFrameInfo<Integer> frameInfo) {
                                // The color is resolved once, before the listener is registered,
                                // so every frame gets the same value.
                                return color;
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onPrepare2() {
        SecurityLog.logDebug(TAG, "onPrepare()");
        // Restarts the pull file without looping, replacing anything that was playing.
        playAnimation("armed_homepage_ani_refresh_pull.json", false);
        refreshState = 1;
    }

    @Override
    public void onRelease2() {
        SecurityLog.logDebug(TAG, "onRelease()");
        // Loops until onComplete swaps in the done file.
        playAnimation("armed_homepage_ani_refresh_refresh.json", true);
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Moves that arrive after completion are ignored, so they cannot overwrite the done
        // animation or its text.
        if(isComplete){
            return;
        }
        // With pullOffset 200 and y 250, the full 0 to 1 range is allowed. With y 100, the range
        // narrows to 0.495 to 0.5, so resumeAnimation shows the frame that matches the drag.
        if (y >=pullOffset) {
            tipView.setText(StringIds.ty_home_tip_refresh_start);
            animationView.setMinAndMaxProgress(0.0f, 1.0f);
        } else if (y < pullOffset) {
            tipView.setText(StringIds.ty_home_tip_refreshing);
            // Follow the pull distance with the animation progress
            animationView.setMinAndMaxProgress((float) (y - 1) / pullOffset,
                    ((float) y) / pullOffset);
            animationView.resumeAnimation();
        }
    }

    @Override
    public void onRefresh() {
        SecurityLog.logDebug(TAG, "onRefresh()");
        tipView.setText(StringIds.ty_home_tip_refreshing);
    }

    @Override
    public void onComplete() {
        SecurityLog.logDebug(TAG, "onComplete() " + refreshState);
        // A second onComplete without a new onPrepare2 finds state 2 and does nothing.
        if (refreshState == 1) {
            tipView.setText(StringIds.ty_home_tip_refresh_over);
            playAnimation("armed_homepage_ani_refresh_done.json", false);
            refreshState = 2;
        }
    }

    @Override
    public void onReset() {
    }

    public final void readPullOffset() {
        pullOffset = getResources().getDimensionPixelOffset(ArmedDimenResources.uispecs_refresh_pull_offset);
    }

    public final void playAnimation(String fileName, boolean loop) {
        // Stops the current file before swapping, and sets loop before playing so the new file
        // starts with the right mode.
        animationView.cancelAnimation();
        animationView.setAnimation(fileName);
        animationView.loop(loop);
        animationView.playAnimation();
    }
}
