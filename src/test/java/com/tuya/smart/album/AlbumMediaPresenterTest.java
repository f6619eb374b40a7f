package com.tuya.smart.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tuya.smart.album.bean.IMediaBean;
import com.tuya.smart.album.bean.MediaBean;
import com.tuya.smart.album.bean.MediaTimeBean;
import com.tuya.smart.album.contract.AlbumContract;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AlbumMediaPresenter;

/** The local album as AlbumActivity drives it: media of a folder grouped by day, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class AlbumMediaPresenterTest {

    private final List<List<IMediaBean>> shown = new ArrayList<>();

    private void waitForShows(int count) throws InterruptedException {
        for (int i = 0; i < 1500 && shown.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, shown.size());
    }

    private static List<String> rows(List<IMediaBean> list) {
        List<String> rows = new ArrayList<>();
        for (IMediaBean item : list) {
            rows.add(item instanceof MediaTimeBean ? ((MediaTimeBean) item).getTitle() : ((MediaBean) item).getName());
        }
        return rows;
    }

    @Test
    public void groupsMediaByDayAndDropsTheDayOnceItsLastMediaIsDeleted() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = new File(activity.getFilesDir(), "camera");
        dir.mkdirs();
        long day1 = 1_600_000_000_000L;
        long day2 = day1 + 3 * 86_400_000L;
        String[][] files = {{"a.jpg", "" + day1}, {"b.jpg", "" + day2}, {"c.jpg", "" + (day2 + 1000)}};
        for (String[] f : files) {
            File file = new File(dir, f[0]);
            file.createNewFile();
            file.setLastModified(Long.parseLong(f[1]));
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String d1 = format.format(day1);
        String d2 = format.format(day2);

        AlbumContract.View view = mediaBeans -> shown.add(new ArrayList<>(mediaBeans));
        AlbumMediaPresenter presenter = new AlbumMediaPresenter(activity, view, null, new String[]{dir.getPath()});
        presenter.loadMedia();
        waitForShows(1);
        assertEquals(List.of(d2, "c.jpg", "b.jpg", d1, "a.jpg"), rows(shown.get(0)));

        for (IMediaBean item : presenter.getMediaList()) {
            if (item instanceof MediaBean && ((MediaBean) item).getName().equals("a.jpg")) {
                ((MediaBean) item).setSelect(true);
            }
        }
        assertTrue(presenter.hasSelectedMedia());
        presenter.deleteSelectedMedia();
        waitForShows(2);
        assertEquals(List.of(d2, "c.jpg", "b.jpg"), rows(shown.get(1)));
        assertTrue(!new File(dir, "a.jpg").exists());
    }
}
