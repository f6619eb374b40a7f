package unnamed

import android.content.Context
import android.media.MediaMetadataRetriever
import android.webkit.MimeTypeMap
import java.io.File

/** MIME type and video length of a file in the app's storage. */
object FileInfo {
    /** The type named by the file's extension, such as "image/jpeg"; null when unknown. */
    @JvmStatic
    fun getMimeType(file: File, context: Context?): String? {
        val ext = file.extension.lowercase()
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
            ?: java.net.URLConnection.guessContentTypeFromName(file.name)
    }

    /** Length of a video file in milliseconds; 0 when it can't be read. */
    @JvmStatic
    fun getDuration(file: File): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.absolutePath)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0
        } catch (e: Exception) {
            0
        } finally {
            retriever.release()
        }
    }
}
