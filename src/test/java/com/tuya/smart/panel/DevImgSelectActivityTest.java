package com.tuya.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DevImgSelectActivityTest {

    @Test
    public void theTappedImageIsReturnedAsBytesAndThePickerCloses() {
        DevImgSelectActivity activity = Robolectric.buildActivity(DevImgSelectActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rcv_img);
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        assertEquals(23, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_cover).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        byte[] data = shadow.getResultIntent().getByteArrayExtra("dataByte");
        Bitmap picked = BitmapFactory.decodeByteArray(data, 0, data.length);
        int expected = BitmapFactory.decodeResource(activity.getResources(), R.drawable.dev_icon_2).getPixel(8, 8);
        int actual = picked.getPixel(8, 8);
        assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
        assertTrue(activity.isFinishing());
    }
}
