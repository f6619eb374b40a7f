// Stand-in for the multimedia library's crop screen: scales the picked image (intent data) to
// outputX x outputY, writes it as JPEG to "saveFilePath" and returns RESULT_OK (RESULT_CANCELED
// when the image can't be read or written).
package com.tuya.smart.multimedia.crop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.InputStream;

public class CropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int result = RESULT_CANCELED;
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            Bitmap source = BitmapFactory.decodeStream(in);
            if (source != null) {
                Bitmap scaled = Bitmap.createScaledBitmap(source, getIntent().getIntExtra("outputX", source.getWidth()),
                        getIntent().getIntExtra("outputY", source.getHeight()), true);
                try (FileOutputStream out = new FileOutputStream(getIntent().getStringExtra("saveFilePath"))) {
                    scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                result = RESULT_OK;
            }
        } catch (Exception e) {
            result = RESULT_CANCELED;
        }
        setResult(result);
        finish();
    }
}
