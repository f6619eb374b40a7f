package com.tuya.smart.gzlminiapp.webview.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class GZLVideoPlayActivityTest {

    @Test
    public void aPageVideoPlaysFullscreenUntilThePageHidesIt() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        GZLWebChromeClient client = new GZLWebChromeClient(new GZLWebView(page), null);
        View video = new View(page);
        final int[] hidden = {0};
        client.onShowCustomView(video, () -> hidden[0]++);

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(GZLVideoPlayActivity.class.getName(), started.getComponent().getClassName());
        GZLVideoPlayActivity player = Robolectric.buildActivity(GZLVideoPlayActivity.class, started).setup().get();
        LinearLayout container = player.findViewById(R.id.gzl_video_container);
        assertSame(video, container.getChildAt(0));

        client.onHideCustomView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, hidden[0]);
        assertTrue(player.isFinishing());
        assertNull(GZLWebChromeClient.fullscreenView);
    }

    @Test
    public void aSecondVideoWhileOneIsShownOnlyDismissesTheFirst() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        GZLWebChromeClient client = new GZLWebChromeClient(new GZLWebView(page), null);
        final int[] hidden = {0};
        WebChromeClient.CustomViewCallback callback = () -> hidden[0]++;
        View first = new View(page);
        client.onShowCustomView(first, callback);
        shadowOf(page).getNextStartedActivity();

        client.onShowCustomView(new View(page), callback);
        assertEquals(1, hidden[0]);
        assertSame(first, GZLWebChromeClient.fullscreenView);
        assertNull(shadowOf(page).getNextStartedActivity());
        GZLWebChromeClient.fullscreenView = null;
    }

    @Test
    public void thePlayerClosesAtOnceWithNoVideo() {
        GZLWebChromeClient.fullscreenView = null;
        GZLVideoPlayActivity player = Robolectric.buildActivity(GZLVideoPlayActivity.class).create().get();
        assertTrue(player.isFinishing());
    }
}
