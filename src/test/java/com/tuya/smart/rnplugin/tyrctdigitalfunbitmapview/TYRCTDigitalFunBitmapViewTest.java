package com.tuya.smart.rnplugin.tyrctdigitalfunbitmapview;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** A panel's LED matrix: the colour rows that JS sets reach the view that draws them. */
@RunWith(RobolectricTestRunner.class)
public class TYRCTDigitalFunBitmapViewTest {

    @Test
    public void theColourRowsFromJsBecomeTheViewsMatrix() {
        TYRCTDigitalFunBitmapView manager = new TYRCTDigitalFunBitmapView();
        TYLedView view = new TYLedView(RuntimeEnvironment.getApplication());

        manager.setBitmapColorDataMap(view, new ArrayArgument(Arrays.asList(
                new ArrayArgument(Arrays.asList("#FF0000", "#000000")),
                new ArrayArgument(Arrays.asList("#00FF00", "#0000FF")))));

        assertEquals(Arrays.asList(Arrays.asList("#FF0000", "#000000"), Arrays.asList("#00FF00", "#0000FF")), view.colorData);
    }

    @Test
    public void aSingleRowIsDrawnAcrossTheExactWidth() {
        TYLedView view = new TYLedView(RuntimeEnvironment.getApplication());
        new TYRCTDigitalFunBitmapView().setBitmapColorDataMap(view, new ArrayArgument(Arrays.asList(
                new ArrayArgument(Arrays.asList("#FF0000", "#00FF00")))));

        view.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.draw(new Canvas(Bitmap.createBitmap(960, 300, Bitmap.Config.ARGB_8888)));

        assertEquals(new RectF(950, 0, 960, 10), view.ledRect);
    }

    @Test
    public void anEmptyColourArrayDrawsNothing() {
        TYLedView view = new TYLedView(RuntimeEnvironment.getApplication());
        new TYRCTDigitalFunBitmapView().setBitmapColorDataMap(view, new ArrayArgument(Arrays.asList()));

        view.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.draw(new Canvas(Bitmap.createBitmap(960, 300, Bitmap.Config.ARGB_8888)));

        assertEquals(new RectF(), view.ledRect);
    }

    /** An array as React Native hands it to a view manager: strings or nested arrays. */
    private static final class ArrayArgument implements ReadableArray {
        private final List<?> values;

        ArrayArgument(List<?> values) {
            this.values = values;
        }

        @Override public int size() { return values.size(); }
        @Override public boolean isNull(int index) { return values.get(index) == null; }
        @Override public boolean getBoolean(int index) { throw new UnsupportedOperationException(); }
        @Override public double getDouble(int index) { throw new UnsupportedOperationException(); }
        @Override public int getInt(int index) { throw new UnsupportedOperationException(); }
        @Override public String getString(int index) { return (String) values.get(index); }
        @Override public ReadableArray getArray(int index) { return (ReadableArray) values.get(index); }
        @Override public ReadableMap getMap(int index) { throw new UnsupportedOperationException(); }

        @Override
        public ReadableType getType(int index) {
            return values.get(index) instanceof String ? ReadableType.String : ReadableType.Array;
        }
    }
}
