/*
 * Full-screen host for the video view that a WebView hands to GZLWebChromeClient. It moves the
 * shared static fullscreenView into its own container and stays open until GZLWebChromeClient
 * posts a VideoHiddenEvent on the SDK event bus, then finishes with a fade-out.
 */
package com.tuya.smart.gzlminiapp.webview.web;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.dynamic.resource.DynamicResource;
import com.tuya.smart.sdk.TuyaSdk;

import unnamed.AnimResources;
import unnamed.IdResources;
import unnamed.LayoutResources;

public class GZLVideoPlayActivity extends AppCompatActivity {

    @Override
    public void attachBaseContext(Context base) {
        // Resources come from the DynamicResource-wrapped base context, and getResources below
        // reads from that same context.
        super.attachBaseContext(DynamicResource.wrapContext(base));
    }

    @Override
    public void finish() {
        super.finish();
        // No enter animation for the activity beneath, and a fade-out for this one.
        overridePendingTransition(0, AnimResources.gzl_video_fade_out);
    }

    @Override
    public Resources getResources() {
        return getBaseContext().getResources();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no video view is pending, for example after onHideCustomView has cleared it, the
        // activity finishes at once without a layout or event registration.
        if (GZLWebChromeClient.fullscreenView == null) {
            finish();
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(LayoutResources.gzl_video_play_activity);
            // Registration lets onEvent receive the VideoHiddenEvent; onDestroy unregisters it.
            TuyaSdk.getEventBus().register(this);
            LinearLayout videoViewContainer = findViewById(IdResources.gzl_video_container);
            // A view can have only one parent, so it is detached from a LinearLayout parent before
            // being added here; any other parent type is left in place.
            ViewParent parent = GZLWebChromeClient.fullscreenView.getParent();
            if (parent instanceof LinearLayout) {
                ((LinearLayout) parent).removeView(GZLWebChromeClient.fullscreenView);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoViewContainer.addView(GZLWebChromeClient.fullscreenView, params);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    public void onEvent(GZLWebChromeClient.VideoHiddenEvent event) {
        finish();
    }
}
