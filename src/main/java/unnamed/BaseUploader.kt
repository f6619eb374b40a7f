package unnamed

import java.io.File

/** Uploads one file to the cloud's storage for a business type; subclasses give the content type. */
abstract class BaseUploader(val bizType: String, val file: File) {
    abstract fun getContentType(): String
}
