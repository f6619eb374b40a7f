/*
 * Shows the current home's devices that pass StorageCategoryUtil.isSdCardCategory in a CameraView,
 * first without covers and then with a cover image for each. createView must run first, because
 * every result goes to cameraView and is skipped while it is null. loadHomeDevices reads the home
 * from the SDK data instance, shows it at once in ascending display order, then queries the
 * repository for covers of the same devices. On success the list is rebuilt and each device gets
 * either a local JPEG under filesDir/Camera or the cover string from the query. Which one wins
 * depends on comparing timestamps saved in preferences.
 */
package unnamed

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSON
import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.homearmed.base.bean.DeviceWrapperBean
import com.tuya.smart.homearmed.camera.bean.CoverBean
import com.tuya.smart.sdk.bean.DeviceBean

import java.io.File

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope

class CameraCoverController(val context: Activity) : CoroutineScope {

    /**
     * Stays null until createView runs, so each showDevices call before that is skipped.
     */
    private var cameraView: CameraView? = null
    private val scopeContextHolder = CoroutineScopeHolder()

    /**
     * The repository is created lazily on the first cover query.
     */
    private val presenter by lazy {
        CameraCoverRepository()
    }

    fun createView(
            inflater: LayoutInflater,
            container: ViewGroup,
            attachToRoot: Boolean
    ): View {
        cameraView = CameraView(context, inflater, container, attachToRoot)
        return cameraView!!.rootContentView
    }

    override val coroutineContext: CoroutineContext
        get() = scopeContextHolder.coroutineContext


    /**
     * The list is shown in ascending order straight away, and covers arrive only later through the
     * asynchronous query.
     */
    fun loadHomeDevices() {
        val homeBean =
                TuyaHomeSdk.getDataInstance().getHomeBean(HomeRoleManager.instance.currentHomeId)
        updateDeviceList(homeBean)
        loadCameraCovers(homeBean)
    }


    /**
     * A null home or device list returns before any query is made.
     */
    fun loadCameraCovers(homeBean: HomeBean?) {
        val devList = homeBean?.deviceList
                ?.filter {
                    StorageCategoryUtil.isSdCardCategory(it.productBean.category)
                }
                ?.sortedWith(HomeDisplayOrderDescComparator())
                ?: return
        // Device ids are gathered in descending display order, so orders 1, 3, 2 give the ids of
        // 3, 2, 1.
        val devIds =
                devList.fold(mutableListOf<String>()) { mutableList, deviceBean ->
                    mutableList.add(deviceBean.devId)
                    mutableList
                }
        // With no matching devices no request is sent.
        if (devIds.isNotEmpty()) {
            presenter.queryCameraCovers(
                    HomeRoleManager.instance.currentHomeId,
                    devIds,
                    object : Business.ResultListener<ArrayList<CoverBean>> {
                        // On failure the cover-less list from updateDeviceList stays on screen.
                        override fun onFailure(
                                bizCode: BusinessResponse?,
                                result: ArrayList<CoverBean>?,
                                e: String?
                        ) {
                        }

                        override fun onSuccess(
                                bizCode: BusinessResponse?,
                                resource: ArrayList<CoverBean>,
                                e: String?
                        ) {
                            // The preference holds a JSON object that maps a device id to the
                            // timestamp of its locally saved cover, and an empty string gives an
                            // empty map.
                            val tsString =
                                    PreferencesUtil.getString("cacheCameraCovers")
                            val tsHashMap = if (!TextUtils.isEmpty(tsString)) {
                                JSON.parseObject(
                                        tsString,
                                        HashMap::class.java
                                ) as HashMap<String, Long>
                            } else {
                                HashMap()
                            }
                            // The list shown here comes from HomeDeviceRepository for the current
                            // home, not from devList.
                            val deviceList =
                                    HomeDeviceRepository.getHomeDevices(HomeRoleManager.instance.currentHomeId)
                            // First pass: each device gets filesDir/Camera/<devId><ts>.jpg if that
                            // file exists, otherwise a null coverUrl. For id "cam1" with ts 500
                            // the file is Camera/cam15.jpg's neighbour Camera/cam1500.jpg.
                            val deviceWrapperList = deviceList.fold(
                                    ArrayList<DeviceWrapperBean>(
                                            deviceList.size
                                    )
                            ) { list, deviceBean ->
                                list.add(
                                        DeviceWrapperBean(
                                                deviceBean = deviceBean,
                                                coverUrl =
                                                File(
                                                        "${context.filesDir.absolutePath}/Camera/${deviceBean.devId}${tsHashMap[deviceBean.devId]}.jpg"
                                                ).takeIf { it.exists() }?.let { Uri.fromFile(it) }
                                        )
                                )
                                list
                            }
                            // Second pass picks the final cover for each device from the matching
                            // server entry, if any.
                            for (deviceWrapperBean in deviceWrapperList) {
                                val coverBean =
                                        resource.firstOrNull { it.devId == deviceWrapperBean.deviceBean.devId }
                                // A device with no saved timestamp counts as 0, so any server
                                // cover wins over it.
                                var ts = tsHashMap[deviceWrapperBean.deviceBean.devId] ?: 0L
                                if (coverBean != null) {
                                    // A local timestamp strictly newer than the server's keeps the
                                    // local file. For local 500 and server 400 the local file is
                                    // used, while equal timestamps fall to the server cover. If
                                    // the file is missing, the value from the first pass stays.
                                    if (ts > coverBean.ts) {
                                        File(
                                                "${context.filesDir.absolutePath}/Camera/${deviceWrapperBean.deviceBean.devId}${ts}.jpg"
                                        ).takeIf { it.exists() }?.let {
                                            deviceWrapperBean.coverUrl = Uri.fromFile(it)
                                        }
                                    } else {
                                        // The cover string from the query is parsed as a Uri
                                        // whenever its ts is greater than or equal to the local
                                        // one.
                                        deviceWrapperBean.coverUrl =
                                                Uri.parse(coverBean.cover)
                                    }
                                } else {
                                    // Without a server entry, only a local file can supply the
                                    // cover.
                                    File(
                                            "${context.filesDir.absolutePath}/Camera/${deviceWrapperBean.deviceBean.devId}${ts}.jpg"
                                    ).takeIf { it.exists() }?.let {
                                        deviceWrapperBean.coverUrl = Uri.fromFile(it)
                                    }
                                }
                            }
                            // Replaces the cover-less list shown earlier by updateDeviceList.
                            cameraView?.showDevices(deviceWrapperList)
                        }

                    }
            )
        }
    }

    /**
     * Shows the matching devices in ascending display order without covers, and a null home shows
     * an empty list.
     */
    fun updateDeviceList(homeBean: HomeBean?) {
        (homeBean?.deviceList?.filter {
            StorageCategoryUtil.isSdCardCategory(
                    it.productBean.category
            )
        }?.sortedWith(HomeDisplayOrderAscComparator()) ?: ArrayList()).fold(arrayListOf<DeviceWrapperBean>()) { list, deviceBean ->
            list.add(
                    DeviceWrapperBean(
                            deviceBean = deviceBean
                    )
            )
            list
        }.let {
            cameraView?.showDevices(it)
        }

    }

    fun onDestroy() {
    }

    /**
     * Puts higher homeDisplayOrder first by swapping the arguments to compareValues.
     */
    class HomeDisplayOrderDescComparator : Comparator<DeviceBean> {
        override fun compare(a: DeviceBean, b: DeviceBean) = compareValues(b.homeDisplayOrder, a.homeDisplayOrder)
    }

    /**
     * Puts lower homeDisplayOrder first.
     */
    class HomeDisplayOrderAscComparator : Comparator<DeviceBean> {
        override fun compare(a: DeviceBean, b: DeviceBean) = compareValues(a.homeDisplayOrder, b.homeDisplayOrder)
    }
}
