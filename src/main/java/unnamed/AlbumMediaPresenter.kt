/*
 * Loads the album's media through AlbumModel into one flat list, keeps it in sync with deletions,
 * and pushes it to the view. The list mixes MediaTimeBean date headers with MediaBean items, and
 * each item's isSelect flag decides what gets deleted. Deleting removes the items the model
 * reports as deleted, then drops any header left with nothing under it. onDestroy forwards to the
 * model.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.tuya.smart.album.bean.IMediaBean
import com.tuya.smart.album.bean.MediaBean
import com.tuya.smart.album.bean.MediaTimeBean
import com.tuya.smart.album.contract.AlbumContract
import com.tuya.smart.android.mvp.presenter.BasePresenter

open class AlbumMediaPresenter(
    context: Activity, view: AlbumContract.View,
    mExtraAlbumNames: Array<String>?, mExtraAbsolutePaths: Array<String>?,
) : BasePresenter() {
    val view: AlbumContract.View = view
    val activity = context

    val mediaList = ArrayList<IMediaBean>()

    /**
     * The model is built while the presenter is constructed, using the extra album names and paths
     * passed in.
     */
    var albumHelper: AlbumModel = AlbumModel(context, mHandler, mExtraAlbumNames, mExtraAbsolutePaths )

    open fun loadMedia() {
        view.showLoading()
        // The list is cleared and refilled rather than replaced, so the view always receives the
        // same list instance.
        albumHelper.loadMedias {
            mediaList.clear()
            mediaList.addAll(it)
            view.showMediaList(mediaList)
            view.hideLoading()
        }

    }

    /** Whether the app may read the phone's photos and videos. */
    fun hasStoragePermission(): Boolean {
        // On API 33 and above only the image permission is checked; older versions check external
        // storage read.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
    }

    fun hasSelectedMedia(): Boolean {
        return mediaList.any { it is MediaBean && it.isSelect }
    }

    fun deleteSelectedMedia() {
        val array = ArrayList<IMediaBean>()
        for (imedia in mediaList){
            // Date headers, unselected items and items without a uri are never sent for deletion.
            if (imedia !is MediaBean || !imedia.isSelect ||imedia.mediaUri==null){
                continue
            }
            array.add(imedia)
        }
        // Only the entries the model reports back are removed, so items it could not delete stay
        // in the list.
        albumHelper.deleteMedias(array){ deleteArray:List<IMediaBean> ->
            mediaList.removeAll(deleteArray)
            // "对应日期无媒体后,日期也要同时隐藏"
            val array = ArrayList<IMediaBean>()
            for (i in mediaList.indices){
                if (mediaList[i] !is MediaTimeBean){
                    continue
                }
                // A header is orphaned when it is last or directly followed by another header,
                // e.g. [T1, M1, T2, T3, M2] drops T2.
                if (i==mediaList.size-1 || mediaList[i+1] is MediaTimeBean) {
                    array.add(mediaList[i])
                }
            }
            mediaList.removeAll(array)
            view.showMediaList(mediaList)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        albumHelper.onDestroy()
    }

    companion object
}
