/*
 * Compresses a Bitmap to lossless PNG at quality 100, Base64-encodes the bytes with default flags
 * (so line breaks are included), and returns the text; a null bitmap yields null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Purpose: Bitmap base64编码转换（压缩）转成String
 *
 */
public class BitmapBase64Encoder {

    public static String encodeToBase64(Bitmap bitmap){
        String bitmapString = null;
        ByteArrayOutputStream baos = null;
        try{
            if (bitmap!=null){
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG,100,baos);

                baos.flush();
                baos.close();

                byte[] bitmapByte = baos.toByteArray();
                bitmapString = Base64.encodeToString(bitmapByte,Base64.DEFAULT);
            }
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            try {
                if (baos!=null){
                    baos.flush();
                    baos.close();
                }
            }catch (IOException e){
                e.printStackTrace();
            }
        }
        // The bitmap is recycled after encoding, so callers must not draw or reuse it after this
        // call; an already recycled bitmap is left alone.
        if (bitmap!=null && !bitmap.isRecycled()){
            bitmap.recycle();
        }
        return bitmapString;
    }
}
