/*
 * Copies camera photos (jpg, jpeg, png) and mp4 files from per-device folders on external storage
 * into the media store. This applies to devices of category "sp" in the current home, on Android
 * 11 and above while storage is in legacy mode. migrateAllAlbums selects the devices and, on a
 * single-thread scheduler, hands them to migrateDeviceAlbums. That method starts migrateAlbum for
 * each device. migrateAlbum submits every file to one shared MediaStoreManager and calls its
 * finish callback when the per-file callbacks reach the file total. Per-device completion is then
 * reported on a new thread, which emits progress and, after the last device, the overall finish. A
 * per-device "migrated" flag is kept in CameraSpHelper under "<devId>_migrateAlbum".
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import androidx.annotation.RequiresApi
import com.tuya.smart.camera.base.HomeDataManagerUtil
import com.tuya.smart.camera.base.utils.FamilyManagerUtils
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.ipc.localphotovideo.utils.MediaStoreManager
import com.tuya.smart.sdk.bean.DeviceBean
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

object MediaAlbumMigrator {
    /**
     * One manager instance serves every device and file migration.
     */
    private val mediaStoreManager = MediaStoreManager()

    private fun onVideoMigrated(
        videoMigrateNum: Ref.IntRef,
        devId: String,
        videoSum: Ref.IntRef,
        video: File,
        finishCallBack: () -> Unit,
        success: Boolean,
        uri: String,
    ) {
        // The counter is shared with photos and rises whether or not the copy succeeded. With 3
        // photos and 2 videos the total is 5, and the fifth callback of either kind calls
        // finishCallBack.
        val inc = videoMigrateNum.element + 1
        videoMigrateNum.element = inc
        Logger6.d(
            "AlbumMigrateManager",
            "$devId migrating video :$inc/${videoSum.element}, ${video.name}"
        )

        if (videoMigrateNum.element >= videoSum.element) {
            //图片和视频都已迁移完成
            finishCallBack.invoke()
        }
    }

    private fun onPhotoMigrated(
        photoMigrateNum: Ref.IntRef,
        devId: String,
        photoSum: Ref.IntRef,
        photo: File,
        finishCallBack: () -> Unit,
        success: Boolean,
        uri: String,
    ) {
        // Uses the same shared counter as videos. This is why the finish check compares against
        // the combined photo-and-video total.
        val inc = photoMigrateNum.element + 1
        photoMigrateNum.element = inc
        Logger6.d(
            "AlbumMigrateManager",
            "$devId migrating photo :$inc/${photoSum.element}, ${photo.name}"
        )
        if (photoMigrateNum.element >= photoSum.element) {
            //图片和视频都已迁移完成
            finishCallBack.invoke()
        }
    }

    /**
     * 批量迁移多个设备相册
     */
    @RequiresApi
    fun migrateDeviceAlbums(
        list: List<DeviceBean>?,
        context: Context,
        progress: (String) -> Unit,
        finishCallBack: () -> Unit,
    ) {
        // Devices are started one after another without waiting, and progress reports the count
        // of devices finished so far.
        val finishedCount = AtomicInteger()
        list?.forEachIndexed { index, deviceBean ->
            Logger6.d(
                "AlbumMigrateManager",
                "${deviceBean.name}(${deviceBean.devId}) migrate album start"
            )
            //异步迁移
            migrateAlbum(
                context,
                deviceBean.devId
            ) {
                //单个设备迁移结束后在新线程回报进度
                Schedulers2.getNewThreadScheduler().execute {
                    // Numbers come from the order in which devices finish, not their list
                    // position, and start at zero. With 3 devices the reports read "0/3", "1/3",
                    // "2/3", and the one numbered 2 triggers the overall finish.
                    reportAlbumMigrated(
                        progress,
                        finishedCount.incrementAndGet() - 1,
                        list,
                        deviceBean,
                        finishCallBack
                    )
                }
            }
        }
    }

    private fun reportAlbumMigrated(
        progress: (String) -> Unit,
        index: Int,
        list: List<DeviceBean>,
        deviceBean: DeviceBean,
        finishCallBack: () -> Unit,
    ) {
        // The reported number is zero-based, so the last device is reported as size minus one, for
        // example "2/3".
        progress("$index/${list.size}")
        Logger6.d(
            "AlbumMigrateManager",
            "${deviceBean.name}(${deviceBean.devId}) migrate album end"
        )
        // Completion depends on the count of finished devices reaching the list size.
        if (index >= list.size - 1) {
            Logger6.d("AlbumMigrateManager", "all migrate album finish")
            finishCallBack()
        }
    }

    /**
     * 迁移准备工作
     */
    @RequiresApi
    fun prepareMediaStore() {
        // Must run before migration starts.
        mediaStoreManager.d()
    }

    /**
     * 判断文件是否是图片，是否需要迁移
     */
    @SuppressLint("DefaultLocale")
    fun isImageFile(fileName: String): Boolean {
        // The extension is the text after the last dot, compared case-insensitively, so
        // "IMG_01.JPG" matches. A name without a dot is compared whole.
        val substring = fileName.substring(fileName.lastIndexOf(".") + 1)
        val lowerCase = substring.lowercase()
        return "jpeg" == lowerCase
                || "png" == lowerCase
                || "jpg" == lowerCase
    }

    /**
     * 判断文件是否是视频，是否需要迁移
     */
    @SuppressLint("DefaultLocale")
    fun isVideoFile(fileName: String): Boolean {
        val substring = fileName.substring(fileName.lastIndexOf(".") + 1)
        val lowerCase = substring.lowercase()
        return "mp4" == lowerCase
    }

    /**
     * 标记设备相册已迁移
     */
    fun markAlbumMigrated(devId: String?) {
        // Null or empty ids are ignored, so no flag is written for them.
        if (TextUtils.isEmpty(devId)) return
        CameraSpHelper.putGlobalBoolean("${devId}_migrateAlbum", true)
    }

    /**
     * 获取设备照片文件目录
     */
    @SuppressLint("ExternalFilesUsage")
    fun getCameraDir(devId: String): String {
        // For id "abc" this gives "<external storage>/Camera/abc". The media-store target in
        // migrateAlbum reuses the relative part "Camera/abc".
        return (Environment.getExternalStorageDirectory()).absolutePath + "/Camera/" + devId
    }

    /**
     * 获取设备视频缩略目录
     */
    @SuppressLint("ExternalFilesUsage")
    fun getThumbnailDir(devId: String): String {
        return (Environment.getExternalStorageDirectory()).absolutePath + "/Camera/Thumbnail/" + devId
    }

    /**
     * 判断设备相册已迁移
     */
    fun isAlbumMigrated(devId: String?): Boolean {
        // A null or empty id counts as already migrated, so no migration is ever attempted for it.
        // A missing stored value counts as not migrated.
        if (TextUtils.isEmpty(devId)) return true
        return CameraSpHelper.getGlobalBoolean("${devId}_migrateAlbum") ?: false
    }

    /**
     * 判断是否需要迁移
     */
    fun needsAlbumMigration(deviceId: String?): Boolean {
        if (deviceId == null) return false
        if (isAlbumMigrated(deviceId)) return false

        // Only Android 11 and above in legacy external-storage mode, with storage permission, can
        // need migration. Every other case returns false without setting the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //android11
            if (!Environment.isExternalStorageLegacy()) {
                //非兼容模式，不需要迁移
                return false
            }

            //检测目录，判断是否需要迁移
            if (!PermissionUtils3.hasStoragePermission()) return false
            // /storage/emulated/0/Camera/${deviceId}
            val photoList = File(getCameraDir(deviceId)).listFiles()
            // One image file is enough to return true, and the video folder is then not checked.
            val photo = photoList?.firstOrNull {
                isImageFile(it.path)
            }
            //能取到文件才需要迁移
            if (photo != null) return true

            // /storage/emulated/0/Camera/Thumbnail/${deviceId}
            val videoList = File(getThumbnailDir(deviceId)).listFiles()
            val video = videoList?.firstOrNull {
                isVideoFile(it.path)
            }
            val videoExist = video != null
            // When neither folder holds a matching file, the device is flagged as migrated, so
            // later checks stop at isAlbumMigrated.
            if (!videoExist) {
                markAlbumMigrated(deviceId)//无文件直接标记
            }
            return videoExist
        } else {
            //android10及以下，不需要迁移
            return false
        }
    }

    /**
     * 检测是否存在需要迁移的相册文件夹
     */
    fun hasMigratableSmartPlugs(): Boolean {
        //获取当前家庭下的所有设备
        val currentHomeId: Long = FamilyManagerUtils.getCurrentHomeId()
        val homeDataManager = HomeDataManagerUtil.getDataInstance()
        val homeBean: HomeBean? = homeDataManager?.getHomeBean(currentHomeId)
        // A missing home or device list means nothing to migrate.
        val deviceList = homeBean?.deviceList ?: return false
        //筛选出品类为 "sp" 的设备
        return deviceList
            .filter { it?.getProductBean()?.category == "sp" }
            .any {
                //存在需要迁移相册的设备（相册未迁移、sdk最低等级）即返回
                needsAlbumMigration(it.devId)
            }
    }

    /**
     * 单个设备迁移
     */
    @RequiresApi
    fun migrateAlbum(
        context: Context,
        deviceId: String?,
        finishCallBack: () -> Unit,
    ) {
        if (deviceId == null) return
        // The need is checked again here, so a device passed in directly is skipped if it is
        // already flagged or not eligible.
        if (!needsAlbumMigration(deviceId)) return

        //找出需要迁移的图片和视频文件
        val photos = File(getCameraDir(deviceId)).listFiles()
            ?.filter { isImageFile(it.path) }
        val videos = File(getThumbnailDir(deviceId)).listFiles()
            ?.filter { isVideoFile(it.path) }

        //总文件数
        val fileSum = Ref.IntRef()
        // The total is the number of matching photos plus matching videos. A folder that cannot be
        // listed adds nothing.
        photos?.let { fileSum.element += it.size }
        videos?.let { fileSum.element += it.size }

        //图片和视频共用的迁移计数
        val migrateNum = Ref.IntRef()

        //图片迁移到MediaLibrary
        photos?.forEach { photo ->
            mediaStoreManager.k(
                context,
                photo.absolutePath,
                "Camera/$deviceId",
                if (photo.extension.equals("png", true)) "image/png" else "image/jpeg",
                true
            ) { success: Boolean, uri: String ->
                onPhotoMigrated(
                    migrateNum,
                    deviceId,
                    fileSum,
                    photo,
                    finishCallBack,
                    success,
                    uri
                )
            }
        }

        //视频迁移到MediaLibrary
        videos?.forEach { video ->
            mediaStoreManager.l(
                context,
                video.absolutePath,
                "Camera/Thumbnail/$deviceId",
                "video/mp4",
                true
            ) { success: Boolean, uri: String ->
                onVideoMigrated(
                    migrateNum,
                    deviceId,
                    fileSum,
                    video,
                    finishCallBack,
                    success,
                    uri
                )
            }
        }

    }

    /**
     * 批量迁移当前家庭下设备的相册
     */
    @RequiresApi
    fun migrateAllAlbums(
        context: Context,
        progress: (String) -> Unit,
        finishCallBack: () -> Unit,
    ) {
        // Returns at once when no eligible "sp" device needs migration, so neither progress nor
        // finish is reported.
        if (!hasMigratableSmartPlugs()) return
        //获取当前家庭下的所有设备
        val currentHomeId: Long = FamilyManagerUtils.getCurrentHomeId()
        val homeDataManager = HomeDataManagerUtil.getDataInstance()
        val homeBean: HomeBean? = homeDataManager?.getHomeBean(currentHomeId)
        // Applies the same category and need filters as hasMigratableSmartPlugs, this time keeping
        // every matching device instead of stopping at the first.
        val list = homeBean?.deviceList
            ?.filter { it?.getProductBean()?.category == "sp" }
            ?.filter {
                //筛选出需要迁移相册的设备（相册未迁移、sdk最低等级）
                needsAlbumMigration(it?.devId)
            }
        // Starting the devices is moved onto the single-thread scheduler. The file copies then
        // complete through MediaStoreManager's callbacks.
        Schedulers2.getSingleScheduler().execute {
            migrateDeviceAlbums(
                list,
                context,
                progress = progress,
                finishCallBack = finishCallBack
            )
        }
    }
}
