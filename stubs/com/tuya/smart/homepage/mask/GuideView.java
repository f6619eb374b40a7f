// Stand-in for the home page's guide mask: a layer over the activity's decor view that shows a
// content view next to a target view; its confirm view moves the layer to the next guide.
package com.tuya.smart.homepage.mask;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.GuideMaskLayer;

public class GuideView extends FrameLayout {
    public interface OnPositiveClickCallback {
        void onPositiveClick(View clickedView);
    }

    private final Config config;
    private OnPositiveClickCallback callback;

    public GuideView(Context context, Config config) {
        super(context);
        this.config = config;
    }

    public View getTargetView() {
        return config.target;
    }

    public void setOnPositiveClickCallback(OnPositiveClickCallback callback) {
        this.callback = callback;
    }

    /** Puts the mask over the activity, tagged with the layer that shows it. */
    public void show(GuideMaskLayer layer) {
        setTag(layer);
        unnamed.GuideRecorder.INSTANCE.markShown(config.target);
        if (config.contentView != null) {
            addView(config.contentView);
        }
        View confirm = config.confirmView != null ? config.confirmView : this;
        confirm.setOnClickListener(v -> {
            ((ViewGroup) getParent()).removeView(this);
            if (callback != null) {
                callback.onPositiveClick(v);
            }
        });
        ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView()).addView(this);
    }

    public static class Config {
        public static final Companion Companion = new Companion();
        final Context context;
        final View target;
        View contentView;
        View confirmView;
        boolean anchorClickable;

        Config(Context context, View target) {
            this.context = context;
            this.target = target;
        }

        public Config setContentView(View view) {
            contentView = view;
            return this;
        }

        public Config setConfirmView(View view) {
            confirmView = view;
            return this;
        }

        public Config setAnchorClickable(boolean clickable) {
            anchorClickable = clickable;
            return this;
        }

        public static class Companion {
            public Config create(Context context, View target) {
                return new Config(context, target);
            }
        }
    }
}
