// Stand-in for the home page guide-mask library's mask view: a layer over the activity, anchored
// at a target view, that closes when its positive view is tapped; and the builder that pages
// describe their masks with.
package com.tuya.smart.homepage.mask;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.GuideMaskLayer;
import unnamed.GuideRecorder;

public class GuideView extends FrameLayout {
    private final View targetView;
    private OnPositiveClickCallback callback;

    public GuideView(Context context, View targetView, View maskView, View positiveView) {
        super(context);
        this.targetView = targetView;
        addView(maskView);
        positiveView.setOnClickListener(v -> {
            GuideRecorder.INSTANCE.record(getContext(), targetView);
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            if (callback != null) {
                callback.onPositiveClick(v);
            }
        });
    }

    public View getTargetView() {
        return targetView;
    }

    public void setOnPositiveClickCallback(OnPositiveClickCallback callback) {
        this.callback = callback;
    }

    /** Puts the mask over the activity's window, tagged with the layer that shows it. */
    public void show(GuideMaskLayer layer) {
        setTag(layer);
        ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public interface OnPositiveClickCallback {
        void onPositiveClick(View view);
    }

    /** A page's description of one mask: the anchor, the mask's view and its positive view. */
    public static class Builder {
        public static final Companion Companion = new Companion();
        final Context context;
        final View targetView;
        View maskView;
        View positiveView;
        boolean cancelable;
        OnPositiveClickCallback callback;

        Builder(Context context, View targetView) {
            this.context = context;
            this.targetView = targetView;
        }

        public Builder setMaskView(View maskView) {
            this.maskView = maskView;
            return this;
        }

        public Builder setPositiveView(View positiveView) {
            this.positiveView = positiveView;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnPositiveClickCallback(OnPositiveClickCallback callback) {
            this.callback = callback;
            return this;
        }

        public static final class Companion {
            public Builder create(Context context, View targetView) {
                return new Builder(context, targetView);
            }
        }
    }
}
