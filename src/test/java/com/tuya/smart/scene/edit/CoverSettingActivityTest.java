package com.tuya.smart.scene.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.wiserlib.CoverUpdateModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;
import standin.cloud.SceneCloud;

/** The scene cover page: the cloud's covers are offered, and the chosen one is handed back. */
@RunWith(RobolectricTestRunner.class)
public class CoverSettingActivityTest {
    public static class Receiver {
        final List<CoverUpdateModel> events = new ArrayList<>();

        public void onEvent(CoverUpdateModel event) {
            events.add(event);
        }
    }

    private final Receiver receiver = new Receiver();

    @Before
    public void setUp() {
        Cloud.reset();
        TuyaSdk.getEventBus().register(receiver);
    }

    @After
    public void tearDown() {
        TuyaSdk.getEventBus().unregister(receiver);
    }

    @Test
    public void choosingACloudCoverHandsItBackAndCloses() {
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        SceneCloud.addBackground("https://example.com/sea.png");
        SceneCloud.addBackground("https://example.com/hill.png");

        CoverSettingActivity activity = Robolectric.buildActivity(CoverSettingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView grid = activity.recyclerView;
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        assertEquals(3, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(1, receiver.events.size());
        assertEquals("https://example.com/hill.png", receiver.events.get(0).getMap().get("cover"));
        assertEquals(false, receiver.events.get(0).getMap().get("add"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void takingAPhotoHandsTheCameraAContentUriOfTheAppsProvider() {
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        SceneCloud.addBackground("https://example.com/sea.png");

        CoverSettingActivity activity = Robolectric.buildActivity(CoverSettingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView grid = activity.recyclerView;
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getListView().performItemClick(null, 0, 0);

        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // From Android 7 a file:// URI in another app's intent fails; the camera gets the provider's URI.
        assertEquals("content", output.getScheme());
        assertEquals(activity.getPackageName() + ".provider", output.getAuthority());
    }

    @Test
    public void withoutASessionTheCloudsRefusalIsShown() {
        Robolectric.buildActivity(CoverSettingActivity.class).setup();
        ShadowLooper.idleMainLooper();

        assertEquals("Not logged in", ShadowToast.getTextOfLatestToast());
    }
}
