/*
 * Forwards notices to BLE devices and turns commands that come back from those devices into media
 * or call actions. x hands combineUpdateListener to the common service, and that listener fills
 * listenerMap with a device instance for each device of category "sb", each carrying devListener.
 * When a tracked device comes online, the three services and the time callback start once, and a
 * BLE transfer listener is attached for that device. Notices enter through a, are checked for
 * repeats per kind, encoded by FormatUtils and sent over BLE transfer. x must run first, or no
 * device is ever tracked.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.tuya.sdk.core.PluginManager
import com.tuya.sdk.os.TuyaOSDevice
import com.tuya.smart.android.ble.ITuyaBleManager
import com.tuya.smart.android.ble.api.OnBleDataTransferListener
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.device.bean.SchemaBean
import com.tuya.smart.bluet.api.BlueCommonService
import com.tuya.smart.bluet.api.TuyaCombineDeviceUpdateListener
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager
import com.tuya.smart.interior.api.ITuyaBlePlugin
import com.tuya.smart.interior.api.ITuyaHomePlugin
import com.tuya.smart.messagepush.IMessagePushManager
import com.tuya.smart.messagepush.listener.ResultListener
import com.tuya.smart.messagepush.service.IService
import com.tuya.smart.messagepush.service.TimeChangeService
import com.tuya.smart.sdk.api.IDevListener
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaDevice
import com.tuya.smart.sdk.bean.DeviceBean
import java.util.concurrent.ConcurrentHashMap

/**
 * Per-device state lives in concurrent maps keyed by device id, but volume, lastPushTime and
 * isMusicActive are single values shared by all devices.
 */
class MessagePushManager : IMessagePushManager, ResultListener {

    private var commonService: BlueCommonService? = null
    private var timeService: TimeChangeService? = null
    private var isCreateService = false
    /**
     * Device id to device instance; only ids in this map receive notices and time syncs, and
     * registerDevice adds each id at most once.
     */
    private var listenerMap = ConcurrentHashMap<String, ITuyaDevice>()

    private var volume = -1 //当前媒体音量
    /**
     * Keyed by package name, holding content joined with devId, so only the last content sent per
     * package is remembered, for whichever device got it.
     */
    private var lastContent = ConcurrentHashMap<String, String>()

    /**
     * One timestamp for all packages and devices, refreshed by every notice that passes the repeat
     * check.
     */
    private var lastPushTime = 0L

    /**
     * Built on first use, which happens in startServices.
     */
    private val pushService: IService by lazy {
        CallStateService()
    }
    private val notifyService: IService by lazy {
        SmsPushService()
    }

    private val musicService: IService by lazy {
        MusicService()
    }

    /**
     * Drops NONE and empty Order notices, then dispatches by kind to each tracked device. A device
     * the home data manager no longer returns is skipped through return@forEach rather than ending
     * the loop.
     */
    override fun a(content: String, appPackage: AppPackage, phone: String) {

        val notifyInfo = "${appPackage.name} : $content : $phone"

        if (appPackage != AppPackage.NONE) {
            L.i(TAG, notifyInfo)
        }

        // Example: Order with "" is dropped here, while Order with text goes on to pushNotifyData.
        val orderEmpty = (appPackage == AppPackage.Order && TextUtils.isEmpty(content))

        if (appPackage == AppPackage.NONE || orderEmpty) {
            return
        } else {
            listenerMap.forEach { entry ->
                val deviceBean = homeDataManager?.getDeviceBean(entry.key) ?: return@forEach
                when (appPackage) {
                    AppPackage.Music -> {
                        // Runs one second later on the single scheduler, so the play state is read
                        // when the task runs, not when the notice arrived.
                        Schedulers2.singleScheduler.postDelayed({ pushMusicNotice(content, deviceBean) }, 1000)
                    }
                    AppPackage.Volume -> {
                        pushVolumeNotice(deviceBean)
                    }
                    else -> {
                        pushNotifyData(deviceBean, content, appPackage, phone)
                    }
                }
            }
        }

    }

    /**
     * The callback reads listenerMap each time it fires, so devices added after registration also
     * get the phone's system time.
     */
    private fun registerTimeCallback() {
        timeService?.c()
        timeService?.b(object : TimeChangeService.Callback {
            override fun run() {
                listenerMap.forEach {
                    tuyaBleManager?.publishSystemTimeWithDeviceId(it.key)
                }
            }
        })
    }

    /**
     * b removes a device, i registers one, and a registers a batch, ignoring homeId and a null
     * list.
     */
    private val combineUpdateListener = object : TuyaCombineDeviceUpdateListener {
        override fun b(devId: String?) {
            removeDevice(devId)
        }

        override fun i(deviceBean: DeviceBean?) {
            registerDevice(deviceBean)
        }

        override fun a(homeId: Long, beanList: MutableList<DeviceBean>?) {
            beanList?.forEach {
                registerDevice(it)
            }
        }
    }

    /**
     * The device listener is unregistered before the entry is removed, so the instance stops
     * calling devListener; an unknown id does nothing.
     */
    private fun removeDevice(devId: String?) {
        if (listenerMap[devId] != null) {
            listenerMap[devId]?.unRegisterDevListener()
            listenerMap.remove(devId)
        }
    }

    /**
     * Only online changes matter: online starts the services (a no-op after the first time) and
     * attaches the BLE listener, offline detaches it.
     */
    private val devListener = object : IDevListener {
        override fun onStatusChanged(devId: String, online: Boolean) {
            if (online) {
                startServices()
                tuyaBleManager?.registerTransferListener(devId, bleDataListener)
            } else {
                tuyaBleManager?.unregisterTransferListener(devId, bleDataListener)
            }
        }

        override fun onNetworkStatusChanged(devId: String, status: Boolean) {

        }

        override fun onDevInfoUpdate(devId: String) {

        }

        override fun onRemoved(devId: String) {

        }

        override fun onDpUpdate(devId: String, dpStr: String) {
        }

    }

    private val bleDataListener = object : OnBleDataTransferListener {
        override fun onReceive(data: ByteArray?) {
            handleBleCommand(data)
        }

    }


    /**
     * Looked up on each access; when the plugin is absent this is null and every ?. call below
     * silently does nothing.
     */
    private val tuyaBleManager: ITuyaBleManager?
        get() {
            val blePlugin =
                PluginManager.service(ITuyaBlePlugin::class.java)
            return blePlugin?.tuyaBleManager
        }

    private val homeDataManager: ITuyaHomeDataManager?
        get() {
            val homePlugin =
                PluginManager.service(ITuyaHomePlugin::class.java)
            return homePlugin?.dataInstance
        }

    /**
     * Compares the decoded type against each case in turn and acts on the first match; a payload
     * matching no case is ignored.
     */
    private fun handleBleCommand(bytes: ByteArray?) {
        FormatUtils.bytesToHexString(bytes, ":")
        if (NoticeType.PHONE == NoticeType.fromBytes(bytes)) {
            NotificationHelper.getInstance()
                .handlePhoneCommand(MicroContext.getApplication())
        } else if (NoticeType.MUSIC_PREVIOUS == NoticeType.fromBytes(bytes)) {
            MediaHolder.getInstance().previous()
        } else if (NoticeType.MUSIC_PLAY_PAUSE == NoticeType.fromBytes(bytes)) {
            MediaHolder.getInstance().playPause()
        } else if (NoticeType.MUSIC_NEXT == NoticeType.fromBytes(bytes)) {
            MediaHolder.getInstance().next()
        } else if (NoticeType.MUSIC_STOP == NoticeType.fromBytes(bytes)) {
            MediaHolder.getInstance().stop()
        } else if (NoticeType.MUSIC_PLAY == NoticeType.fromBytes(bytes)) {
            MediaHolder.getInstance().play()
        } else if (NoticeType.VOLUME_UP == NoticeType.fromBytes(bytes)) {
            MediaHolder.getInstance().volumeUp()
        } else if (NoticeType.VOLUME_DOWN == NoticeType.fromBytes(bytes)) {
            MediaHolder.getInstance().volumeDown()
        }
    }

    /**
     * The outcome is only logged; a failed transfer is not retried.
     */
    private fun sendTransferData(devId: String, bytes: ByteArray) {

        L.i(TAG, "publishTransferData=" + FormatUtils.bytesToHexString(bytes, ":"))
        tuyaBleManager?.publishTransferData(devId, bytes, object : IResultCallback {

            override fun onError(code: String?, error: String?) {
                L.e(TAG, "publishTransferData error code=$code error=$error")
            }

            override fun onSuccess() {
                L.i(TAG, "publishTransferData success")
            }

        })
    }

    /**
     * 1 or 0, the play state of the last music notice that got past the checks.
     */
    private var isMusicActive = 0
    /**
     * Device id to play state digit plus title, as last sent to that device.
     */
    private val lastMusicNotice = ConcurrentHashMap<String, String>()

    /**
     * Example: playing with title "Song" gives "1Song"; if the next call for the same device again
     * yields "1Song" and repeat filtering is on, nothing is sent.
     */
    private fun pushMusicNotice(title: String, deviceBean: DeviceBean) {
        val musicActive = if (MediaHolder.getInstance().isMusicActive()) 1 else 0
        L.i(TAG, "isMusicActive: $musicActive")

        // skip when the play state and the title are unchanged
        if (FormatUtils.isRepeatFilterEnabled() && TextUtils.equals(lastMusicNotice[deviceBean.devId], "$musicActive$title")) {
            return
        }

        // Runs after the repeat check but before the title is stored, so an empty title is never
        // recorded.
        if (TextUtils.isEmpty(title)) {
            L.e(TAG, "music title is null")
            return
        }

        isMusicActive = musicActive
        lastMusicNotice[deviceBean.devId] = "$musicActive$title"

        // Example: a 150-character title while playing becomes "1" plus its first 100 characters,
        // so finalStr is at most 101 characters.
        val contentSub = if (title.length > 100) {
            title.substring(0, 100)
        } else {
            title
        }
        val finalStr = "$isMusicActive$contentSub"

        L.i(TAG, "dps device=${deviceBean.name} devId=${deviceBean.devId}")
        // Catches encoding or send failures, so they do not propagate out of the delayed task.
        try {
            val bytes = FormatUtils.parseNotice(finalStr, AppPackage.Music, "")
            sendTransferData(deviceBean.devId, bytes)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends only if content is non-empty, not a recent repeat, and the device has a string dp
     * whose schema code is notification_push for which FormatUtils.isPushEnabled accepts this
     * package.
     */
    private fun pushNotifyData(deviceBean: DeviceBean, content: String, appPackage: AppPackage, phone: String) {

        if (TextUtils.isEmpty(content)) {
            L.e(TAG, "pushNotifyData ${appPackage.packageName} : content is null")
            return
        }

        //time interval less then 5 seconds , don't push same data
        if (lastContent[appPackage.packageName] != null && lastContent[appPackage.packageName] == content + deviceBean.devId) {
            // Example: the same content to the same device for the same package 3 s after the last
            // push of any kind is dropped; at 6 s it is sent.
            val timeIntervals = System.currentTimeMillis() - lastPushTime
            if (lastPushTime > 0 && timeIntervals < 5 * 1000) {
                L.e(TAG, "pushNotifyData return")
                return
            }
        }
        // Recorded before the schema checks, so the attempt counts even when the device has no
        // matching dp.
        lastPushTime = System.currentTimeMillis()

        lastContent[appPackage.packageName] = content + deviceBean.devId


        // A failure reading the schema is treated like a missing schema and ends the push.
        val schemaMap = try {
            deviceBean.productBean?.schemaInfo?.schemaMap
        } catch (e: Exception) {
            null
        } ?: return
        // Each dp that matches sends its own transfer.
        deviceBean.dps?.forEach {
            //inspect the dps map dp_id == schema map key

            if (schemaMap.containsKey(it.key)) {
                val schemaBean: SchemaBean? = schemaMap[it.key]
                // schema code == "notification_push", then to get notify data
                if (schemaBean != null && TextUtils.equals(schemaBean.code, "notification_push")) {
                    // Non-string dp values are skipped.
                    val dpValue = it.value as? String

                    if (dpValue != null) {
                        L.i(TAG, "dps  value= $dpValue  device=${deviceBean.name} devId=${deviceBean.devId}")

                        if (FormatUtils.isPushEnabled(appPackage, dpValue)) {
                            val bytes = FormatUtils.parseNotice(content, appPackage, phone)
                            sendTransferData(deviceBean.devId, bytes)
                        }

                    }
                }
            }
        }
    }

    /**
     * Sends only when the media volume differs from the last value sent; the -1 start value lets
     * the first call through. Example: volume 7 of max 15 gives "7:15".
     */
    private fun pushVolumeNotice(deviceBean: DeviceBean) {

        if (volume == MediaHolder.getInstance().getVolume()) {
            return
        }
        volume = MediaHolder.getInstance().getVolume()
        val finalStr = "${MediaHolder.getInstance().getVolume()}:${MediaHolder.getInstance().getMaxVolume()}"

        L.i(TAG, "dps  device=${deviceBean.name} devId=${deviceBean.devId}")
        try {
            val bytes = FormatUtils.parseNotice(finalStr, AppPackage.Volume, "")
            sendTransferData(deviceBean.devId, bytes)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Ignores null beans, ids already tracked and any category other than "sb".
     */
    private fun registerDevice(deviceBean: DeviceBean?) {
        if (deviceBean == null) return
        if (listenerMap[deviceBean.devId] == null) {
            if (deviceBean.deviceCategory == "sb") {
                val iTuyaDevice = TuyaOSDevice.newDeviceInstance(deviceBean.devId)
                listenerMap[deviceBean.devId] = iTuyaDevice
                iTuyaDevice.registerDevListener(devListener)
            }
        }
    }

    /**
     * The flag makes this run once per manager. Each service is handed this instance before any of
     * them is started.
     */
    private fun startServices() {
        if (!isCreateService) {

            isCreateService = true

            pushService.a(this)
            musicService.a(this)
            notifyService.a(this)

            pushService.startService(MicroContext.getApplication())
            musicService.startService(MicroContext.getApplication())
            notifyService.startService(MicroContext.getApplication())

            // timeService is created in x, so if x found no common service these calls are
            // skipped.
            registerTimeCallback()
        }
    }

    /**
     * Looks up the common service by class name. Only when it is found does it keep the service,
     * pass it combineUpdateListener and create the time service; otherwise the manager stays idle.
     */
    override fun x(context: Context) {
        val service = ServiceManager.getInstance()
            .findService(BlueCommonService::class.java.name) as BlueCommonService?

        if (service != null) {
            this.commonService = service
            service.s1(combineUpdateListener)
            timeService = TimeChangeService()
        }
    }

    companion object {
        private const val TAG = "MessagePush"
    }

}
