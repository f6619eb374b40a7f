// Stand-in for the home page guide-mask library's mask view: a layer over the activity, anchored
// at a target view with a guide line drawn beside it, that closes when its positive view is tapped;
// and the builder that pages describe their masks with.
package com.tuya.smart.homepage.mask;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import unnamed.GuideMaskLayer;
import unnamed.GuideRecorder;

public class GuideView extends FrameLayout {
    private final View targetView;
    private OnPositiveClickCallback callback;
    private OnPositiveClickCallback pageCallback;
    private ImageView guideLine;
    private int offsetX;
    private int offsetY;

    public GuideView(Context context, View targetView, View maskView, View positiveView) {
        super(context);
        this.targetView = targetView;
        addView(maskView);
        positiveView.setOnClickListener(v -> {
            GuideRecorder.INSTANCE.record(getContext(), targetView);
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            if (pageCallback != null) {
                pageCallback.onPositiveClick(v);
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
        if (guideLine != null) {
            // The guide line sits at the anchor's place on screen, moved by the offset.
            int[] at = new int[2];
            targetView.getLocationInWindow(at);
            guideLine.setTranslationX(at[0] + offsetX);
            guideLine.setTranslationY(at[1] + offsetY);
        }
        ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public interface OnPositiveClickCallback {
        void onPositiveClick(View view);
    }

    /** A page's description of one mask: the anchor, the mask's view and its positive view. */
    public static class Builder {
        boolean anchorClickable;
        public static final Companion Companion = new Companion();
        final Context context;
        final View targetView;
        View maskView;
        View positiveView;
        boolean cancelable;
        OnPositiveClickCallback callback;
        int guideDrawableRes;
        int offsetX;
        int offsetY;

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

        /** Whether taps on the anchor pass through the mask. */
        public Builder setAnchorClickable(boolean clickable) {
            anchorClickable = clickable;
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

        public View targetView() {
            return targetView;
        }

        public OnPositiveClickCallback positiveClickCallback() {
            return callback;
        }

        /** The guide line drawn beside the anchor. */
        public Builder setGuideDrawableRes(int guideDrawableRes) {
            this.guideDrawableRes = guideDrawableRes;
            return this;
        }

        /** Where the guide line sits, relative to the anchor. */
        public Builder setOffset(int offsetX, int offsetY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        public GuideView build() {
            GuideView view = new GuideView(context, targetView, maskView, positiveView);
            view.pageCallback = callback;
            view.offsetX = offsetX;
            view.offsetY = offsetY;
            if (guideDrawableRes != 0) {
                view.guideLine = new ImageView(context);
                view.guideLine.setImageResource(guideDrawableRes);
                view.addView(view.guideLine, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            return view;
        }

        public static final class Companion {
            public Builder create(Context context, View targetView) {
                return new Builder(context, targetView);
            }
        }
    }
}
