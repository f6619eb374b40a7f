/*
 * Loads, resizes, rotates and re-saves photo files on disk as bitmaps. decodeSampledBitmap first
 * calls calculateInSampleSize, which reads only the image bounds through its own stream. It then
 * decodes the file again through a second stream at that sample size. rotateBitmap applies the
 * file's EXIF orientation to a bitmap that is already decoded, and saveBitmap and compressImage
 * write a bitmap back over a path as JPEG.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import com.tuya.smart.android.common.utils.L
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * 矫正照片角度
 */
fun rotateBitmap(tempPicPath: String, bitmap: Bitmap): Bitmap {
    //获取图像的旋转角度
    val orientation = ExifInterface(tempPicPath).getAttributeInt(
        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED
    )
    L.e("Ana--->", "orientation : $orientation")
    //对图像进行再次旋转
    val matrix = Matrix()
    // Only the three plain rotations are applied; any other EXIF value, including undefined and
    // the mirrored ones, leaves the matrix as identity.
    when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
        ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
        ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
    }
    return Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width, bitmap.height,
            matrix, true
        )
}

/**
 * 解压缩图片
 */
fun decodeBitmap(picPath: String): Bitmap {
    // Decodes at full size; a null result from decodeFile fails the non-null return type here
    // instead of reaching the caller.
    return BitmapFactory.decodeFile(picPath)
}

/**
 * 按计算出的压缩比例解码图片
 */
fun decodeSampledBitmap(tempPicFile: File): Bitmap? {
    // Stays null if decodeStream cannot decode the stream, so callers must handle a null bitmap.
    var originalBitmap: Bitmap? = null
    FileInputStream(tempPicFile).use { fis ->
        val options = BitmapFactory.Options()
        val size = calculateInSampleSize(tempPicFile)
        options.inSampleSize = size
        L.e("Ana--->", "inSampleSize : " + options.inSampleSize)
        originalBitmap =
            BitmapFactory.decodeStream(fis, null, options)
    }
    return originalBitmap
}

/**
 * 计算图片的压缩的比例
 */
fun calculateInSampleSize(tempPicFile: File): Int {
    var width = 0
    var height = 0
    FileInputStream(tempPicFile).use { fis ->
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        options.inSampleSize = 1
        BitmapFactory.decodeStream(fis, null, options)
        L.e("Ana--->", "width : " + options.outWidth)
        L.e("Ana--->", "height : " + options.outHeight)
        width = options.outWidth
        height = options.outHeight
    }
    // Odd dimensions are rounded up to even before the ratio is taken, e.g. 3001 x 2001 becomes
    // 3002 x 2002.
    if (width % 2 == 1) {
        width += 1
    }
    if (height % 2 == 1) {
        height += 1
    }
    val longSide = Math.max(width, height)
    val shortSide = Math.min(width, height)
    val scale = shortSide.toFloat() / longSide
    // Worked cases: 4000 x 3000 gives scale 0.75 and long side 4000, so the sample size is 2; 6000
    // x 3300 gives scale 0.55, so the result is 6000 / 1280 = 4 by integer division.
    return if (scale <= 1 && scale > 0.5625) {
        if (longSide < 1664) {
            1
        } else if (longSide < 4990) {
            2
        } else if (longSide > 4990 && longSide < 10240) {
            4
        } else {
            val simpleSize = longSide / 1280
            if (simpleSize == 0) 1 else simpleSize
        }
    } else if (scale <= 0.5625 && scale > 0.5) {
        val simpleSize = longSide / 1280
        if (simpleSize == 0) 1 else simpleSize
    } else {
        // Dividing the long side by 1280 / scale equals the short side over 1280, rounded up; e.g.
        // 8000 x 2000 gives 8000 / 5120 = 1.5625, so 2.
        Math.ceil(longSide / (1280.0 / scale)).toInt()
    }
}

/**
 * 保存图片
 */
fun saveBitmap(tempPicFile: File, tempBitmap: Bitmap, quality: Int) {
    L.e("Ana--quality->", quality.toString())
    // The old file is deleted before encoding; the JPEG is built fully in memory, then written in
    // one pass to a new file at the same path.
    tempPicFile.delete()
    ByteArrayOutputStream().use { boas ->
        tempBitmap.compress(Bitmap.CompressFormat.JPEG, quality, boas)
        FileOutputStream(tempPicFile).use { baos ->
            boas.writeTo(baos)
        }
    }
}

/**
 * 压缩
 * quality 压缩比
 */
fun compressImage(tempPicPath: String, quality: Int) {
    // Returns without writing if the file cannot be decoded; otherwise the full-size image is
    // re-encoded as JPEG at the given quality over its own path.
    val bitmap: Bitmap = BitmapFactory.decodeFile(tempPicPath) ?: return
    saveBitmap(File(tempPicPath), bitmap, quality)
}

fun deleteFile(filePath: String): Boolean {
    val file = File(filePath)
    // Returns false both when the file does not exist and when delete fails.
    return if (file.exists()) {
        file.delete()
    } else false
}
