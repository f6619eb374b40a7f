package com.tuya.smart.gzlminiapp.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.MiniAppManager;
import unnamed.MiniAppPageStack;
import unnamed.ResourceIds;

/** An embedded mini-app is checked by its unique code: a failed check shows the error page, and retry loads the page. */
@RunWith(RobolectricTestRunner.class)
public class GZLExternalFragmentTest {

    @Test
    public void failedCheckShowsTheErrorAndRetryLoadsThePage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GZLExternalFragment fragment = new GZLExternalFragment("code1");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        View exception = fragment.getExceptionLayout();
        assertEquals(View.VISIBLE, exception.getVisibility());
        assertEquals("The mini-app could not be loaded",
                ((TextView) exception.findViewById(ResourceIds.miniapp_exception_content)).getText().toString());
        assertNull(MiniAppManager.getInstance().getMiniApp(null, "code1"));

        fragment.getLaunchBundle().putString("miniAppId", "app2");
        fragment.getLaunchBundle().putString("path", "pages/home/home");
        exception.findViewById(ResourceIds.miniapp_exception_button).performClick();
        ShadowLooper.idleMainLooper();

        assertNotNull(MiniAppManager.getInstance().getMiniApp("app2", "code1"));
        assertEquals("pages/home/home", fragment.getPagePath());
        assertEquals(1, MiniAppPageStack.getOrCreate("app2", "code1").getSize());
        assertTrue(fragment.getPageInitialized());
    }
}
