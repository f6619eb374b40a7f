/*
 * Base for camera album models that run actions only over a live device connection and delete
 * album files in batches. ensureConnected checks the online state and the connection, connecting
 * on demand before it runs the given action. deleteFiles uses it and splits the names, and
 * deleteBatch sends one batch at a time. After each success, DeleteFileCallback starts the next
 * batch on the main thread. Progress and errors go out as numeric codes through resultSuccess and
 * resultError, and albumName picks the album that every delete targets.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import com.alibaba.fastjson.JSON
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.base.model.BaseCameraModel
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack
import com.tuya.smart.ipc.localphotovideo.bean.DownloadAlbumFiledBean2
import com.tuya.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

abstract class AbsLocalAlbumModel(ctx: Context, handler: SafeHandler, devId: String, val albumName: String) : BaseCameraModel(ctx, devId, handler), DeviceLocalAlbumTools.AlbumCallback {

    /**
     * The action runs at most once: right away when already connected, or from the connect success
     * callback. When the device is offline or connecting fails, it never runs and only an error
     * code is reported.
     */
    fun ensureConnected(callback: () -> Unit) {
        val isOnline = inOnline()
        Logger6.log("AbsLocalAlbumModel", "P2PState: isOnline $isOnline")
        if (isOnline) {
            // 如果已经连接则直接回调
            if (isConnect()) {
                Logger6.log("AbsLocalAlbumModel", "P2PState: isConnectting yes")
                callback.invoke()
            } else {
                Logger6.log("AbsLocalAlbumModel", "P2PState: isConnectting no")
                // 否则发起连接并在成功后调用
                resultError(118, null, "")
                mTuyaSmartCamera.connect(devId, object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                        resultSuccess(119, "")
                        callback.invoke()
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        resultError(120, null, "")
                    }
                })
            }
        } else {
            Logger6.log("AbsLocalAlbumModel", "DEVICE_OFFLINE")
            resultError(121, null, "")
        }
    }

    fun deleteFiles(filenames: List<String>, deleteFilesSucCallback: (List<String>) -> Unit) {
        // Nothing is deleted unless the connection check passes. Finish code 117 is reported only
        // after every batch has succeeded.
        ensureConnected {
            // delete in batches of 40 files
            deleteBatch(ListUtils.split(filenames, 40), 0, deleteFilesSucCallback) {
                resultSuccess(117, null)
            }
        }
    }

    /**
     * Carries the chain state for one batch: the index that just ran, the full batch list and both
     * caller callbacks, so the next step can be started from here.
     */
    private class DeleteFileCallback(val deleteFilesSucCallback: (List<String>) -> Unit,
                                     val batch: List<String>,
                                     val owner: AbsLocalAlbumModel,
                                     val dataList: List<List<String>>,
                                     val index: Int,
                                     val finishAllCallback: () -> Unit) : OperationDelegateCallBack {
        @SuppressLint("CheckResult")
        override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
            deleteFilesSucCallback.invoke(batch)
            owner.resultSuccess(110, batch)
            // The next batch is started from the main thread, not from the thread the SDK calls
            // back on. The returned subscription is not kept.
            Observable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe {
                owner.deleteBatch(dataList, index + 1, deleteFilesSucCallback, finishAllCallback)
            }
        }

        /**
         * A failure stops the chain: later batches are never sent and finishAllCallback is never
         * called.
         */
        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
            owner.resultError(111, "", errCode.toString())
        }
    }

    /**
     * Recursion over index: with three batches it sends index 0, 1 and 2 in turn. The call with
     * index 3 reaches the size check and runs finishAllCallback instead of sending anything.
     */
    private fun deleteBatch(dataList: List<List<String>>, index: Int, deleteFilesSucCallback: (List<String>) -> Unit, finishAllCallback: () -> Unit) {
        if (index >= dataList.size) {
            finishAllCallback.invoke()
            return
        }
        val batch = dataList[index]
        // Each batch goes to the SDK as the JSON form of a DownloadAlbumFiledBean2 built from its
        // file names.
        val fileList = JSON.toJSONString(DownloadAlbumFiledBean2(batch))
        // Two callbacks go to deleteAlbumFile. The inline one only reports code 109 or 111, while
        // DeleteFileCallback reports its own codes and drives the next batch.
        mTuyaSmartCamera.deleteAlbumFile(albumName, fileList, object : OperationDelegateCallBack {
            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                resultError(111, "", errCode.toString())
            }

            override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                resultSuccess(109, null)
            }

        }, DeleteFileCallback(deleteFilesSucCallback, batch, this, dataList, index, finishAllCallback))
    }

    companion object
}
