// Stand-in for the crop library's crop screen: cuts the image of the intent's data to the aspect
// "aspectX":"aspectY" (centred) and writes it as a JPEG to the "output" uri.
package com.tuya.smart.wisercrop.crop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class WiserCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri output = getIntent().getParcelableExtra("output");
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            Bitmap source = BitmapFactory.decodeStream(in);
            int ax = Math.max(1, getIntent().getIntExtra("aspectX", 1));
            int ay = Math.max(1, getIntent().getIntExtra("aspectY", 1));
            int w = Math.min(source.getWidth(), source.getHeight() * ax / ay);
            int h = w * ay / ax;
            Bitmap crop = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                crop.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
