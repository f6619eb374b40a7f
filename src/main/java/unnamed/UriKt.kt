/*
 * Turns a file-scheme Uri into a File. Other schemes or a null path throw
 * IllegalArgumentException.
 */
package unnamed

import android.net.Uri
import java.io.File

fun Uri.toFile(): File {
    require(scheme == "file") { "Uri lacks 'file' scheme: $this" }
    val uriPath = path ?: throw IllegalArgumentException("Uri path is null: $this")
    return File(uriPath)
}
