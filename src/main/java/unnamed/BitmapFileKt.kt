package unnamed

import android.graphics.Bitmap
import java.io.FileOutputStream

/** Writes the bitmap to the file at path as a JPEG of full quality. */
fun Bitmap.saveToFile(path: String) {
    FileOutputStream(path).use { compress(Bitmap.CompressFormat.JPEG, 100, it) }
}
