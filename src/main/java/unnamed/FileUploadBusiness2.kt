/*
 * Wraps three independent asynchronous upload requests that share no state: fetching a storage
 * signature for a file name and biz value, checking an upload by its upload token, and polling a
 * large-file upload by its polling token; each reply is parsed into the given bean type and handed
 * to the listener.
 */
package unnamed

import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.file.uploader.bean.FileUploadResult
import com.tuya.smart.file.uploader.bean.StorageSign

class FileUploadBusiness2 : Business() {

    fun checkUploadStatus(token: String, listener: ResultListener<FileUploadResult>) {
        val apiParams = ApiParams("tuya.open.iot.upload.file.check", "1.0")
        apiParams.putPostData("uploadToken", token)
        asyncRequest(apiParams, FileUploadResult::class.java, listener)
    }

    fun getStorageSign(fileName: String, biz: String, listener: ResultListener<StorageSign>) {
        val apiParams = ApiParams("tuya.open.iot.upload.sign.get", "2.0")
        apiParams.putPostData("uploadFileName", fileName)
        apiParams.putPostData("biz", biz)
        asyncRequest(apiParams, StorageSign::class.java, listener)
    }

    fun getBigFileUploadResult(token: String, listener: ResultListener<FileUploadResult>) {
        val apiParams = ApiParams("tuya.open.iot.upload.file.big.public.get", "1.0")
        apiParams.putPostData("pollingToken", token)
        asyncRequest(apiParams, FileUploadResult::class.java, listener)
    }

}
