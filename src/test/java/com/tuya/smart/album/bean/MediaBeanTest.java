package com.tuya.smart.album.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaBeanTest {

    @Test
    public void survivesAParcelAndTellsVideosFromPhotos() {
        MediaBean bean = new MediaBean();
        bean.setName("clip.mp4");
        bean.setMediaUri(Uri.parse("file:///sdcard/clip.mp4"));
        bean.setMimeType("video/mp4");
        bean.setCreateTime(1234L);
        bean.setDuration(65_000L);
        bean.setSelect(true);

        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MediaBean copy = MediaBean.CREATOR.createFromParcel(parcel);

        assertEquals("clip.mp4", copy.getName());
        assertEquals(1234L, copy.getCreateTime());
        assertTrue(copy.isSelect());
        assertTrue(copy.isVideo());
        assertFalse(copy.isImage());
        assertTrue(copy.isFileUri());
        assertEquals("01:05", copy.getDurationString());
        assertEquals(1, copy.getItemType());
        assertEquals(0, new MediaTimeBean().getItemType());
    }
}
