package com.tuya.smart.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.tuya.smart.album.activity.AlbumActivity;
import com.tuya.smart.album.activity.AlbumContentActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.R;

/** The local album on a folder of the app's storage: media by day, select and delete, open one. */
@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    private static void waitFor(RecyclerView list, int count) throws InterruptedException {
        for (int i = 0; i < 1500 && list.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, list.getAdapter().getItemCount());
    }

    private static View item(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = item(list, i);
            TextView title = item.findViewById(R.id.time_title);
            rows.add(title != null ? title.getText().toString()
                    : new File(((com.tuya.smart.album.bean.MediaBean) item.findViewById(R.id.photo_thumbnail_item)
                    .getTag()).getMediaUri().getPath()).getName());
        }
        return rows;
    }

    @Test
    public void showsMediaByDayDeletesTheSelectedOneAndOpensAnother() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "camera");
        dir.mkdirs();
        long day1 = 1_600_000_000_000L;
        long day2 = day1 + 3 * 86_400_000L;
        File a = new File(dir, "a.jpg");
        File b = new File(dir, "b.jpg");
        a.createNewFile();
        a.setLastModified(day1);
        b.createNewFile();
        b.setLastModified(day2);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class)
                .putExtra("extra_absolute_paths", new String[]{dir.getPath()});
        ActivityController<AlbumActivity> controller = Robolectric.buildActivity(AlbumActivity.class, intent).setup();
        AlbumActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.album_list);
        waitFor(list, 4);
        assertEquals(List.of(format.format(day2), "b.jpg", format.format(day1), "a.jpg"), rows(list));

        // Long press starts selecting; a tap selects a.jpg; delete asks, and confirming deletes it.
        item(list, 1).findViewById(R.id.photo_thumbnail_item).performLongClick();
        item(list, 3).findViewById(R.id.photo_thumbnail_item).performClick();
        activity.findViewById(R.id.delete_files).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitFor(list, 2);
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.delete_files).getVisibility());

        // Back to browsing, a tap opens the content screen on that media.
        item(list, 1).findViewById(R.id.photo_thumbnail_item).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("position", -1));
        AlbumContentActivity content = Robolectric.buildActivity(AlbumContentActivity.class, next).setup().get();
        assertEquals(format.format(day2) + " ",
                ((TextView) content.findViewById(R.id.album_title)).getText().toString());

        // Deleting the last media there deletes its file and closes the screen with result 100.
        content.findViewById(R.id.album_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        for (int i = 0; i < 1500 && !content.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(content.isFinishing());
        assertEquals(100, shadowOf(content).getResultCode());
        assertFalse(b.exists());
    }
}
