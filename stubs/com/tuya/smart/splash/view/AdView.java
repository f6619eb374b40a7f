// Stand-in for the splash module's cached-ad view: shows the ad image full screen for its
// duration (seconds), then reports the dismiss; a tap reports the ad's link.
package com.tuya.smart.splash.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AdView {
    private final Context context;
    private final int duration;
    private final String filePath;
    private final String jumpLink;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView image;
    private OnSplashViewActionListener listener;

    public interface OnSplashViewActionListener {
        /** The ad is gone (adTimeOut: its time ran out). */
        void a(boolean adTimeOut);

        /** The ad was tapped. */
        void b(String url);
    }

    public AdView(Context context, int duration, String filePath, String jumpLink) {
        this.context = context;
        this.duration = duration;
        this.filePath = filePath;
        this.jumpLink = jumpLink;
    }

    /** Shows the ad over the activity's content. */
    public void l(Activity activity, OnSplashViewActionListener actionListener) {
        listener = actionListener;
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String path = filePath.startsWith("file://") ? filePath.substring(7) : filePath;
        image.setImageBitmap(BitmapFactory.decodeFile(path));
        image.setOnClickListener(v -> {
            if (listener != null) {
                listener.b(jumpLink);
            }
        });
        activity.addContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.postDelayed(() -> {
            if (listener != null) {
                OnSplashViewActionListener l = listener;
                listener = null;
                l.a(true);
            }
        }, Math.max(duration, 1) * 1000L);
    }

    /** Removes the ad and drops the callbacks. */
    public void k() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        if (image != null && image.getParent() instanceof ViewGroup) {
            ((ViewGroup) image.getParent()).removeView(image);
        }
        image = null;
    }
}
