/*
 * Watches the current home's devices for the anti-lost feature. It registers a device listener on
 * qualifying devices and keeps a set of Bluetooth LE scan filters that drive a background scan
 * delivered to a broadcast receiver. It turns data points and BLE online changes into
 * notifications, sounds and location reports. Login puts the enum singleton on the event bus and
 * asks for the home details; once a HomeBean arrives, home and device listeners are attached and
 * scan filters are built. A BLE drop posts a disconnect notice with a three-second alarm, a
 * callphone data point posts a find notice with a looping ringtone that stops when the notice is
 * closed, and SOS data points or watched BLE changes stamp the device in sosTimes so the next
 * location event is forwarded for it. Both sounds share the saved alarm volume, the speaker
 * routing and one volume receiver.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.mmkv.manager.MMKVManager;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.antlost.R;
import com.tuya.smart.antlost.broadcast.BeaconBroadCastReceiver;
import com.tuya.smart.antlost.broadcast.NotificationBroadcastReceiver;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.event.LocationUpdateEvent;
import com.tuyasmart.stencil.location.LocationService;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One enum constant, so the instance is created on first access, which runs the field initializers
 * and the constructor; TuyaSdk.getApplication() must already return the application by then
 * because storage, the scan intent and the notification channel use it.
 */
public enum AntiLostManager implements LocationUpdateEvent {

    INSTANCE;


    public static final String MMKV_NAME = "ANTI_LOST_DATA";
    private static final String TAG = "AntiLostManager";
    private static final String ACTION_BEACON_FOUND = "antilost_find_show";
    private static final String ACTION_SMART_FIND_DEVICE = "antilost_notification_clicked";
    private static final String ACTION_SMART_FIND_DEVICE_CANCELLED = "antilost_notification_cancelled";
    private static final String CHANNEL_ID_COMMON = "tuya_common";
    private static final String CATEGORY_CALL = "call";
    /**
     * Used as the find notification's id and as the request code of both its PendingIntents.
     */
    private static final int NOTIFY_ID_FINDDEVICE = 11012;
    /**
     * Window after the ringtone starts in which closeFindNotify leaves the sound playing once.
     */
    private static final long BROADCAST_CLICK_INTERVAL = 300L;
    /**
     * Delay after which the timer stops the disconnect alarm.
     */
    private static final long ALARM_COUNT_DOWN_TIME = 3000L;
    private static final String CALLPHONE = "callphone";
    private static final String SOS_STATE = "sos_state";
    private static final String SOS = "sos";
    private static final String SOS_MODE = "sos_mode";
    private static final String MASTER_MODE = "master_mode";

    /**
     * Time the find ringtone last started, read by closeFindNotify.
     */
    public long lastAlarmTime = 0L;
    /**
     * Built once, so every stopScan receives the same PendingIntent that startScan used.
     */
    public PendingIntent scanPendingIntent;
    public ScanSettings scanSettings;

    public NotificationManager notificationManager;
    public MediaPlayer alarmPlayer;
    public MediaPlayer findPlayer;
    /**
     * Set by setMaxAlarmVolume when it raised the alarm volume; read and cleared by
     * closeFindNotify.
     */
    public boolean isChangedAlarmVolume;
    /**
     * Alarm volume from before the first raise; -1 while none is held.
     */
    public int savedAlarmVolume = -1;
    /**
     * Filled lazily by the audio helpers and fetched again once the reference is cleared.
     */
    public WeakReference<AudioManager> audioManagerRef;
    /**
     * Non-null while the volume/dialog/unlock receiver is registered.
     */
    public OperateReceiver operateReceiver;

    /**
     * Guards the callphone path in operateDeviceDp; it is only taken with tryLock, so a concurrent
     * update never waits.
     */
    public final Lock lock = new ReentrantLock();

    /**
     * A single listener object serves every registered device, so each callback looks the device
     * up again by devId.
     */
    public final IDevListener iDevListener = new IDevListener() {
        @Override
        public void onDpUpdate(String devId, String dpStr) {
            operateDeviceDp(devId, dpStr);
        }

        @Override
        public void onRemoved(String devId) {

        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
            // Devices missing from the SDK cache are ignored and their state is not recorded.
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (deviceBean == null) {
                return;
            }
            // Uses the BLE channel's online flag rather than the online argument, compared with
            // the last recorded BLE state, where no record counts as false.
            Boolean isOnline = onlineStates.get(devId);
            if (isOnline == null) {
                isOnline = false;
            }

            // Only a fall from recorded online to BLE offline counts: recorded true with BLE now
            // false may post a notice and start a reconnect, as DeviceCheckUtil decides, while
            // recorded false with BLE false does nothing here.
            if (!deviceBean.getCommunicationOnline(CommunicationEnum.BLE) && isOnline) {
                if (DeviceCheckUtil.needsDisconnectNotify(deviceBean)) {
                    // Objects.hashCode(devId) gives each device its own notification id, so a
                    // repeat disconnect replaces that device's earlier notice.
                    showDisconnectNotify(Objects.hashCode(devId), deviceBean.name);
                }

                if (DeviceCheckUtil.needsBleConnect(deviceBean)) {
                    connectBle(devId);
                }
            }

            // A change in either direction stamps the device; the first event after start counts
            // as a change when BLE is online, since a missing record reads as false.
            if (isOnline != deviceBean.getCommunicationOnline(CommunicationEnum.BLE)) {
                if (DeviceCheckUtil.isStatusWatched(deviceBean)) {
                    sosTimes.put(devId, new Date().getTime());
                    requestLocationUpdate();
                }
            }

            // Recorded last so the next event compares against this one.
            onlineStates.put(devId, deviceBean.getCommunicationOnline(CommunicationEnum.BLE));
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {
        }

        @Override
        public void onDevInfoUpdate(String devId) {

        }
    };

    public final ITuyaHomeStatusListener homeStatusListener = new ITuyaHomeStatusListener() {

        @Override
        public void onDeviceAdded(String devId) {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);

            // isSupportedBle stays false for a valid category, so such devices get the listener
            // and a beacon filter; others with BLE support get only the listener; the rest are
            // skipped.
            boolean isSupportedBle = false;
            if (!DeviceCheckUtil.isCategoryValid(deviceBean)) {
                isSupportedBle = DeviceCheckUtil.isSupportedBle(deviceBean);
                if (!isSupportedBle) {
                    return;
                }
            }

            registerDevListener(deviceBean.devId, iDevListener);
            if (!isSupportedBle) {
                registerBeaconMonitor(devId);
            }
        }

        @Override
        public void onDeviceRemoved(String devId) {
            // Only the scan filter is dropped, and removeScanFilter restarts the scan without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (scanFilters.containsKey(devId)) {
                    removeScanFilter(devId);
                }
            }
        }

        @Override
        public void onGroupAdded(long groupId) {
        }

        @Override
        public void onGroupRemoved(long groupId) {
        }

        @Override
        public void onMeshAdded(String meshId) {
        }
    };

    /**
     * Receives the current home once its details are available; see registerFamilyDetailObserver.
     */
    public final OnFamilyDetailObserver familyDetailObserver = new OnFamilyDetailObserver() {

        @Override
        public void onGetCurrentFamilyDetail(HomeBean homeBean) {
            registerListenerWithHome(homeBean);
        }
    };

    /**
     * Device id to its BLE scan filter; the values form the whole filter list of every scan start.
     */
    public final Map<String, ScanFilter> scanFilters = new ConcurrentHashMap<>();
    /**
     * Device id to the last seen BLE online flag, used only by onStatusChanged.
     */
    public final Map<String, Boolean> onlineStates = new ConcurrentHashMap<>();
    public final LocationEventModel locationModel = new LocationEventModel();
    /**
     * One ITuyaDevice per device id, created on first registration and reused afterwards.
     */
    public final Map<String, ITuyaDevice> devices = new ConcurrentHashMap<>();
    /**
     * Device id to the millisecond time a location was requested for it; handleLocation consumes
     * and clears these.
     */
    public final Map<String, Long> sosTimes = new ConcurrentHashMap<>();
    /**
     * Single timer thread that runs the delayed stop of the disconnect alarm.
     */
    public final Timer timer = new Timer();
    /**
     * Holds uuid to device name pairs written by addScanFilter.
     */
    public final MMKVManager storage = new MMKVManager(TuyaSdk.getApplication(), MMKV_NAME, false);

    /**
     * Field initializers run before this body, so the maps and storage exist when
     * initBeaconScanning runs.
     */
    AntiLostManager() {
        initBeaconScanning();
        DeviceCheckUtil.init();
    }

    /**
     * Scan intent and settings exist only from API 26, but createNotificationChannel runs on every
     * level and sets notificationManager.
     */
    public final void initBeaconScanning() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent();
            // Explicit component, package and action route scan results to
            // BeaconBroadCastReceiver.
            intent.setComponent(new ComponentName(TuyaSdk.getApplication().getApplicationContext(), BeaconBroadCastReceiver.class));
            intent.setAction(ACTION_BEACON_FOUND);
            intent.setPackage(TuyaSdk.getApplication().getPackageName());

            // From API 31 a PendingIntent must declare mutability; this one is mutable because the
            // system adds the scan results to the intent when it fires.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                scanPendingIntent = PendingIntent.getBroadcast(TuyaSdk.getApplication().getApplicationContext(), 1, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                scanPendingIntent = PendingIntent.getBroadcast(TuyaSdk.getApplication().getApplicationContext(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // Balanced power, aggressive matching and a callback for every matching advertisement;
            // setLegacy(true) limits matching to legacy advertisements.
            scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                    .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
                    .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                    .setLegacy(true)
                    .build();
        }

        createNotificationChannel();
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public final void addScanFilter(String devId, DeviceBean deviceBean) {
        storage.putString(deviceBean.uuid, deviceBean.name);

        if (scanFilters.containsKey(devId)) {
            assembleScanFilter(devId, deviceBean.uuid);
        } else {
            assembleScanFilter(devId, deviceBean.uuid);
            // Filters are fixed when a scan starts, so the scan is stopped and started again with
            // the larger set.
            TuyaHomeSdk.getBleOperator().stopScan(scanPendingIntent);
            startBleScan();
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public final void removeScanFilter(String devId) {
        scanFilters.remove(devId);
        TuyaHomeSdk.getBleOperator().stopScan(scanPendingIntent);
        startBleScan();
    }

    public final void assembleScanFilter(String devId, String uuid) {
        ScanFilter scanFilter = ScanFilterFactory.create(uuid);
        scanFilters.put(devId, scanFilter);
    }

    /**
     * The home listener is attached before the devices are registered.
     */
    public final void registerListenerWithHome(HomeBean homeBean) {
        if (homeBean == null) {
            return;
        }

        //监听家庭状态
        registerHomeStatusListener(homeBean);
        //监听设备状态
        registerDevicesInHome(homeBean);
    }

    public final void registerHomeStatusListener(HomeBean homeBean) {
        // A home id of 0 is treated as no home.
        if (homeBean == null || homeBean.getHomeId() == 0) {
            L.i(TAG, "homeBean is empty.");
            return;
        }
        TuyaHomeSdk.newHomeInstance(homeBean.getHomeId()).registerHomeStatusListener(homeStatusListener);
    }

    public final void registerDevicesInHome(HomeBean homeBean) {
        // An empty or missing device list returns here without touching a running scan.
        if (homeBean == null || homeBean.getDeviceList() == null || homeBean.getDeviceList().size() == 0) {
            L.i(TAG, "deviceBean is empty.");
            return;
        }

        // Becomes true once any device qualifies; when none does, the scan is stopped on API 26
        // and above, while entries already in scanFilters remain.
        boolean isExist = false;
        for (DeviceBean deviceBean : homeBean.getDeviceList()) {

            // Same selection as onDeviceAdded.
            boolean isSupportedBle = false;
            if (!DeviceCheckUtil.isCategoryValid(deviceBean)) {
                isSupportedBle = DeviceCheckUtil.isSupportedBle(deviceBean);
                if (!isSupportedBle) {
                    continue;
                }
            }

            registerDevListener(deviceBean.devId, iDevListener);
            if (!isSupportedBle) {
                registerBeaconMonitor(deviceBean.devId);
            }

            isExist = true;
        }
        if (!isExist) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TuyaHomeSdk.getBleOperator().stopScan(scanPendingIntent);
            }
        }
    }

    /**
     * Reuses the cached device object for devId, creating and caching one on first use, then adds
     * the listener to it.
     */
    public void registerDevListener(String devId, IDevListener iDevListener) {
        ITuyaDevice device = devices.get(devId);
        if (device == null) {
            device = TuyaHomeSdk.newDeviceInstance(devId);
            devices.put(devId, device);
        }

        device.registerDevListener(iDevListener);
    }

    public final void registerBeaconMonitor(String devId) {
        // Needs the device in the SDK cache but, unlike openBeaconMonitor, does not check its
        // category; below API 26 it does nothing.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (deviceBean != null) {
                addScanFilter(devId, deviceBean);
            }
        }
    }

    /**
     * Adds a filter only for devices whose category DeviceCheckUtil accepts, on API 26 and above.
     */
    public void openBeaconMonitor(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (DeviceCheckUtil.isCategoryValid(deviceBean)) {
                addScanFilter(devId, deviceBean);
            }
        }
    }

    public void closeBeaconMonitor(String devId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            removeScanFilter(devId);
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public final void startBleScan() {
        // With no filters nothing starts; callers have already stopped the previous scan.
        if (scanFilters.isEmpty()) {
            return;
        }

        // The SDK gets a snapshot list, so later map changes need another restart.
        List<ScanFilter> filters = new ArrayList<>(scanFilters.values());
        TuyaHomeSdk.getBleOperator().startScan(filters, scanSettings, scanPendingIntent);
    }

    @Override
    public void onEvent(LocationEvent event) {
        // Longitude comes first, then latitude, each turned into a string by concatenation.
        handleLocation("" + event.getLocation().getLon(), "" + event.getLocation().getLat());
    }

    /**
     * Synchronized on the enum instance, the same monitor as playAlarm and its timer task, so
     * location events are handled one at a time.
     */
    public final synchronized void handleLocation(String lon, String lat) {
        try {
            if (sosTimes.size() > 0) {
                for (String devId : sosTimes.keySet()) {
                    // A stamp counts if it is at most 2 * 60 * 1000 = 120000 ms old: stamped at
                    // 1000 with a location at 91000 gives 90000 and is forwarded, while one at
                    // 151000 gives 150000 and is not.
                    if (sosTimes.get(devId) != null && new Date().getTime() - sosTimes.get(devId) <= 2 * 60 * 1000) {
                        locationModel.onLocationEvent(devId, lon, lat);
                    }
                }
                // Every stamp is dropped after one location, forwarded or not, so a device needs a
                // new stamp to report again.
                sosTimes.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bus registration is what delivers LocationEvent to onEvent.
     */
    public void onUserLogin() {
        TuyaSmartSdk.getEventBus().register(this);
        registerFamilyDetailObserver();
    }

    public void onUserLogout() {
        TuyaSmartSdk.getEventBus().unregister(this);
        clearState();
    }

    public final void clearState() {

    }

    //region GATT 连接

    public final void connectBle(String devId) {
        List<BleConnectBuilder> builders = new ArrayList<>();
        // A single builder with setDirectConnect(false) and a 3 * 60 * 1000 = 180000 ms scan
        // timeout.
        builders.add(new BleConnectBuilder().setDevId(devId).setDirectConnect(false).setScanTimeout(3 * 60 * 1000));
        TuyaHomeSdk.getBleManager().connectBleDevice(builders);
    }

    //endregion

    //region Notice

    public final void createNotificationChannel() {
        // From API 26 a notification posted to CHANNEL_ID_COMMON shows only once this channel
        // exists.
        notificationManager = (NotificationManager) TuyaSdk.getApplication().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // 创建NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance with white lights and vibration; Android keeps a user's own channel
            // settings once the channel exists, so later calls do not reset them.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID_COMMON,
                    TuyaSdk.getApplication().getString(R.string.push_channel_common),
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(0xFFFFFFFF);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Posts the disconnect notice under notifyId, then starts the three-second alarm; an
     * IOException from preparing the sound is logged and the notice stays.
     */
    public final void showDisconnectNotify(int notifyId, String title) {
        Notification notification = new NotificationCompat.Builder(TuyaSdk.getApplication().getApplicationContext(), CHANNEL_ID_COMMON)
                .f(true)
                .w(R.drawable.ic_launcher_48)
                .u(1)
                .g(CATEGORY_CALL)
                .f(true)
                .k(TuyaSdk.getApplication().getApplicationContext().getString(R.string.ty_fqd_disconnect_tip, title))
                .C(System.currentTimeMillis()).b();
        notificationManager.notify(notifyId, notification);

        try {
            // 播放铃声
            playAlarm();
        } catch (IOException e) {
            L.e(TAG, "alarmPlay error = " + JSON.toJSONString(e));
            e.printStackTrace();
        }
    }

    /**
     * Posts the find notification with click and dismiss actions, then starts the looping
     * ringtone; an IOException from the ringtone reaches the caller.
     */
    public final void showCallPhoneNotify(String title) throws IOException {
        Intent clickIntent = new Intent();
        clickIntent.setAction(ACTION_SMART_FIND_DEVICE);
        clickIntent.setPackage(TuyaSdk.getApplication().getPackageName());
        clickIntent.setComponent(new ComponentName(TuyaSdk.getApplication().getApplicationContext().getPackageName(),
                NotificationBroadcastReceiver.class.getName()));

        PendingIntent clickPendingIntent;
        // Both PendingIntents share request code NOTIFY_ID_FINDDEVICE but differ in action, so
        // they stay separate; FLAG_ONE_SHOT lets each fire once, and API 31+ needs the explicit
        // immutability flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            clickPendingIntent = PendingIntent.getBroadcast(TuyaSdk.getApplication(),
                    NOTIFY_ID_FINDDEVICE, clickIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            clickPendingIntent = PendingIntent.getBroadcast(TuyaSdk.getApplication(), NOTIFY_ID_FINDDEVICE, clickIntent, PendingIntent.FLAG_ONE_SHOT);
        }

        // The dismiss intent reaches the same receiver with the cancelled action.
        Intent deleteIntent = new Intent();
        deleteIntent.setAction(ACTION_SMART_FIND_DEVICE_CANCELLED);
        deleteIntent.setPackage(TuyaSdk.getApplication().getPackageName());
        deleteIntent.setComponent(new ComponentName(TuyaSdk.getApplication().getApplicationContext().getPackageName(),
                NotificationBroadcastReceiver.class.getName()));

        PendingIntent deletePendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            deletePendingIntent = PendingIntent.getBroadcast(TuyaSdk.getApplication(),
                    NOTIFY_ID_FINDDEVICE, deleteIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            deletePendingIntent = PendingIntent.getBroadcast(TuyaSdk.getApplication(), NOTIFY_ID_FINDDEVICE, deleteIntent, PendingIntent.FLAG_ONE_SHOT);
        }

        Notification notification = new NotificationCompat.Builder(TuyaSdk.getApplication().getApplicationContext(), CHANNEL_ID_COMMON)
                .f(true)
                .w(R.drawable.ic_launcher_48)
                .u(1)
                .g(CATEGORY_CALL)
                .j(clickPendingIntent)
                .n(deletePendingIntent)
                .f(true)
                .k(TuyaSdk.getApplication().getApplicationContext().getString(R.string.ty_fdq_call_phone, title))
                .C(System.currentTimeMillis()).b();
        // The fixed id means a newer find notification replaces an older one.
        notificationManager.notify(NOTIFY_ID_FINDDEVICE, notification);

        // Runs after notify, so the notification is already shown if the ringtone fails.
        playCallRingtone();
    }

    public void closeFindNotify() {
        // The notification is cancelled on every call, even when the sound is left playing below.
        notificationManager.cancel(NOTIFY_ID_FINDDEVICE);
        // Within 300 ms of the ringtone start, and with the alarm volume raised, a call only
        // clears the flag: start at 5000 ms and a call at 5200 ms returns here, and the next call
        // stops the sound.
        long interval = System.currentTimeMillis() - lastAlarmTime;
        if (interval < BROADCAST_CLICK_INTERVAL && isChangedAlarmVolume) {
            isChangedAlarmVolume = false;
            return;
        }

        // Stops and releases the ringtone, restores the saved alarm volume, drops the receiver and
        // undoes speaker routing; with no player nothing of this runs.
        if (findPlayer != null) {
            findPlayer.stop();
            findPlayer.release();
            findPlayer = null;

            restoreAlarmVolume(TuyaSdk.getApplication().getApplicationContext());
            unRegisterOperateReceiver();

            cancelSpeaker(TuyaSdk.getApplication().getApplicationContext());
        }
    }

    /**
     * Synchronized with the timer task below, so a stop cannot interleave with creating or
     * starting the player.
     */
    public final synchronized void playAlarm() throws IOException {
        // The field is set only after prepare succeeds; an IOException leaves alarmPlayer null and
        // reaches the caller.
        if (alarmPlayer == null) {
            MediaPlayer player = new MediaPlayer();
            prepareAlarmPlayer(player);
            alarmPlayer = player;
        }

        // A second disconnect during the three seconds neither restarts the sound nor schedules
        // another stop.
        if (alarmPlayer != null && alarmPlayer.isPlaying()) {
            return;
        }

        // Volume, music-stream nudge and speaker routing are set before start so the first sound
        // already uses them.
        setMaxAlarmVolume(TuyaSdk.getApplication().getApplicationContext());
        volumeModification(TuyaSdk.getApplication().getApplicationContext());
        changeToSpeaker(TuyaSdk.getApplication().getApplicationContext());

        alarmPlayer.start();
        registerOperateReceiver();

        // The player loops, so this task ends it: after 3000 ms it restores the volume, stops and
        // releases the player, unregisters the receiver and cancels the speaker.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (AntiLostManager.this) {
                    if (alarmPlayer != null) {
                        restoreAlarmVolume(TuyaSdk.getApplication().getApplicationContext());
                        alarmPlayer.stop();
                        alarmPlayer.release();
                        alarmPlayer = null;
                        unRegisterOperateReceiver();

                        cancelSpeaker(TuyaSdk.getApplication().getApplicationContext());
                    }
                }
            }
        }, ALARM_COUNT_DOWN_TIME);
    }

    /**
     * Looks only at the disconnect alarm, not at findPlayer.
     */
    private synchronized boolean isAlarmPlaying() {
        return alarmPlayer != null && alarmPlayer.isPlaying();
    }

    public final void prepareAlarmPlayer(MediaPlayer alarmPlayer) throws IOException {
        // Default alarm ringtone on the alarm stream; the stream type is set before prepare, as
        // MediaPlayer requires, prepare blocks until ready, and looping keeps playback going until
        // stop.
        alarmPlayer.setDataSource(TuyaSdk.getApplication(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        alarmPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
        alarmPlayer.setVolume(1.0f, 1.0f);
        alarmPlayer.prepare();
        alarmPlayer.setLooping(true);
    }

    /**
     * Unlike playAlarm, no stop is scheduled; the ringtone plays until closeFindNotify.
     */
    public final void playCallRingtone() throws IOException {
        if (findPlayer != null && findPlayer.isPlaying()) {
            return;
        }

        if (findPlayer == null) {
            findPlayer = new MediaPlayer();
            prepareAlarmPlayer(findPlayer);
        }

        setMaxAlarmVolume(TuyaSdk.getApplication().getApplicationContext());
        volumeModification(TuyaSdk.getApplication().getApplicationContext());
        changeToSpeaker(TuyaSdk.getApplication().getApplicationContext());

        findPlayer.start();
        registerOperateReceiver();

        // Stamped after start; closeFindNotify measures its 300 ms window from here.
        lastAlarmTime = System.currentTimeMillis();
    }

    /**
     * Raises STREAM_ALARM to its maximum with no UI flags, keeping the level from before the first
     * raise.
     */
    public void setMaxAlarmVolume(Context context) {
        if (context == null) {
            L.e(TAG, "setMaxAlarmVolume context is null.");
            return;
        }

        // The AudioManager is held weakly and fetched again if cleared; the other audio helpers
        // repeat this pattern.
        if (audioManagerRef == null || audioManagerRef.get() == null) {
            audioManagerRef = new WeakReference<>((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        }

        if (audioManagerRef.get() == null) {
            L.e(TAG, "setMaxAlarmVolume audioManager is null, error.");
            return;
        }

        int maxAlarmVolume = audioManagerRef.get().getStreamMaxVolume(AudioManager.STREAM_ALARM);
        // The volume is saved only while none is saved yet. isChangedAlarmVolume is only ever set
        // here, never reset.
        int curAlarmVolume = audioManagerRef.get().getStreamVolume(AudioManager.STREAM_ALARM);
        // Example: max 7 and current 3 saves 3 and sets 7; a second call at 7 keeps the saved 3,
        // so restoreAlarmVolume returns to 3.
        if (savedAlarmVolume == -1) {
            savedAlarmVolume = curAlarmVolume;
        }
        if (curAlarmVolume != maxAlarmVolume) {
            // Set only when the volume actually moved.
            isChangedAlarmVolume = true;
            audioManagerRef.get().setStreamVolume(AudioManager.STREAM_ALARM, maxAlarmVolume, 0);
        }
        if (audioManagerRef.get().getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            audioManagerRef.get().setRingerMode(AudioManager.RINGER_MODE_SILENT);
        }
    }

    /**
     * Writes the saved level back and resets it to -1, so only the first of several stop paths
     * restores anything.
     */
    public final void restoreAlarmVolume(Context context) {
        if (context == null) {
            L.e(TAG, "alarmVolumeTurnBack context is null.");
            return;
        }

        if (audioManagerRef == null || audioManagerRef.get() == null) {
            audioManagerRef = new WeakReference<>((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        }

        if (audioManagerRef.get() == null) {
            L.e(TAG, "volume audioManager is null, error.");
            return;
        }

        // A value of -1 means no volume is currently saved, so nothing is restored.
        if (savedAlarmVolume == -1) {
            return;
        }

        audioManagerRef.get().setStreamVolume(AudioManager.STREAM_ALARM, savedAlarmVolume, 0);
        savedAlarmVolume = -1;
    }

    /**
     * Registers one receiver for volume changes, system dialog closes and user unlock, only while
     * none is held; a failure is printed and the field stays set.
     */
    public void registerOperateReceiver() {
        if (operateReceiver == null) {
            operateReceiver = new OperateReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
            intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            intentFilter.addAction("android.intent.action.USER_PRESENT");

            try {
                ReceiverRegistrar.registerReceiver(TuyaSdk.getApplication().getApplicationContext(), operateReceiver, intentFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The field is cleared only after unregisterReceiver succeeds.
     */
    public void unRegisterOperateReceiver() {
        if (operateReceiver == null) {
            L.e(TAG, "unRegisterOperateReceiver operateReceiver is null.");
            return;
        }
        try {
            TuyaSdk.getApplication().getApplicationContext().unregisterReceiver(operateReceiver);
            operateReceiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the music stream one step off an end: at max it lowers by one, at min it raises by
     * one, and strictly between, or when min equals max, it leaves it; with range 0 to 15, 15 goes
     * to 14, 0 goes to 1 and 7 stays.
     */
    public void volumeModification(Context context) {
        if (context == null) {
            L.e(TAG, "volumeModification context is null.");
            return;
        }

        if (audioManagerRef == null || audioManagerRef.get() == null) {
            audioManagerRef = new WeakReference<>((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        }

        if (audioManagerRef.get() == null) {
            L.e(TAG, "volume audioManager is null, error.");
            return;
        }

        int maxMusicVolume = audioManagerRef.get().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int minMusicVolume = 0;
        // getStreamMinVolume exists from API 28; below that the minimum is taken as 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            minMusicVolume = audioManagerRef.get().getStreamMinVolume(AudioManager.STREAM_MUSIC);
        }
        int curMusicVolume = audioManagerRef.get().getStreamVolume(AudioManager.STREAM_MUSIC);

        if (minMusicVolume == maxMusicVolume) {
            return;
        }

        if (minMusicVolume < curMusicVolume && maxMusicVolume > curMusicVolume) {
            return;
        }

        if (maxMusicVolume == curMusicVolume) {
            // Flags 0 change the level without showing volume UI.
            audioManagerRef.get().adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
        } else if (minMusicVolume == curMusicVolume) {
            audioManagerRef.get().adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
        }
    }

    /**
     * True when any output device is wired headphones or a wired headset.
     */
    public final boolean isWiredHeadsetConnected(Context context) {
        if (audioManagerRef == null || audioManagerRef.get() == null) {
            audioManagerRef = new WeakReference<>((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        }

        if (audioManagerRef.get() == null) {
            L.e(TAG, "isWiredHeadsetConnected audioManager is null.");
            return false;
        }

        AudioDeviceInfo[] audioDevices = audioManagerRef.get().getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        for (AudioDeviceInfo deviceInfo : audioDevices) {
            if (deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("MissingPermission")
    public final boolean isBluetoothHeadsetConnected() {
        try {
            // A connected A2DP or headset profile counts; any exception, such as a missing
            // Bluetooth permission, reads as not connected.
            if (BluetoothAdapter.getDefaultAdapter() != null &&
                    ((BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED) ||
                            (BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED))) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Fetches no AudioManager; if none was cached by an earlier helper it logs and returns.
     */
    public final void cancelSpeaker(Context context) {
        if (context == null) {
            L.e(TAG, "cancelSpeaker context is null.");
            return;
        }

        if (audioManagerRef == null || audioManagerRef.get() == null) {
            L.e(TAG, "cancelSpeaker audioManager is null.");
            return;
        }
        AudioManager audioManager = audioManagerRef.get();
        // Resets communication mode and the speakerphone only where set, reverting
        // changeToSpeaker.
        if (audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }

        if (audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(false);
        }
    }

    /**
     * Routes sound to the loudspeaker only while a Bluetooth or wired headset is connected;
     * otherwise the audio mode is untouched.
     */
    public final void changeToSpeaker(Context context) {
        if (context == null) {
            L.e(TAG, "changeToSpeaker context is null.");
            return;
        }

        // only force the speaker while a headset would otherwise take the sound
        if (!isBluetoothHeadsetConnected() && !isWiredHeadsetConnected(context)) {
            return;
        }

        if (audioManagerRef == null || audioManagerRef.get() == null) {
            audioManagerRef = new WeakReference<>((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        }

        AudioManager audioManager = audioManagerRef.get();
        // Communication mode is set before enabling the speakerphone; cancelSpeaker reverts both.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        //外放
        audioManager.setSpeakerphoneOn(true);
    }

    //endregion

    //region HOME
    public void registerFamilyDetailObserver() {
        // A null service leaves nothing registered. When w1 returns a positive value for which
        // getHomeBean finds a cached home, that home is registered at once; otherwise
        // familyDetailObserver is passed to H1.
        AbsFamilyService service = (AbsFamilyService) ServiceLocator.getService(AbsFamilyService.class.getName());
        if (service != null) {
            if (service.w1() <= 0) {
                service.H1(familyDetailObserver);
            } else {
                HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(service.w1());
                if (homeBean != null) {
                    registerListenerWithHome(homeBean);
                } else {
                    service.H1(familyDetailObserver);
                }
            }
        }
    }

    public final void requestLocationUpdate() {
        // Nothing happens when no location service is found.
        LocationService locationService = (LocationService) ServiceLocator.getInstance().getService(LocationService.class.getName());
        if (locationService != null) {
            locationService.u1();
        }
    }

    //endregion

    public final void operateDeviceDp(String devId, String dpStr) {
        // Parses the dp JSON object and looks up each key in the device schema, acting on the
        // schema code: callphone, sos_state, or the sos-style codes.
        if (StringUtils.isEmpty(dpStr)) {
            return;
        }

        try {
            Map<String, Object> dpMap = JSON.parseObject(dpStr);
            if (dpMap == null || dpMap.size() == 0) {
                return;
            }
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (deviceBean == null) {
                return;
            }

            Map<String, SchemaBean> schemaBeanMap = null;
            try {
                schemaBeanMap = deviceBean.getProductBean().getSchemaInfo().getSchemaMap();
            } catch (Exception ex) {
                // a missing schema is handled by the null check below
            }

            if (schemaBeanMap == null) {
                return;
            }

            Set<String> keySet = dpMap.keySet();
            for (String dpKey : keySet) {
                Object dpValue = dpMap.get(dpKey);
                // Keys absent from the schema, or with null values, are skipped.
                SchemaBean schemaBean = schemaBeanMap.get(dpKey);
                if (schemaBean == null || dpValue == null) {
                    continue;
                }

                if (CALLPHONE.equals(schemaBean.code)) {
                    // Boolean.parseBoolean is true only for the text true in any case; any other
                    // value, such as 1, closes the find notification.
                    boolean isAlarming = Boolean.parseBoolean(dpValue.toString());
                    if (isAlarming) {
                        // Returning here ends the whole update, so later dps in this message are
                        // not processed.
                        if (isAlarmPlaying()) {
                            return;
                        }

                        // A concurrent update that fails tryLock skips this dp; the alarm check is
                        // repeated once the lock is held.
                        if (lock.tryLock()) {
                            try {
                                if (!isAlarmPlaying()) {
                                    // Devices outside the valid category get no find notification;
                                    // this return also ends the update, and finally still releases
                                    // the lock.
                                    if (!DeviceCheckUtil.isCategoryValid(deviceBean)) {
                                        return;
                                    }

                                    // A repeat while findPlayer is playing re-posts the
                                    // notification, but playCallRingtone returns without
                                    // restarting the sound.
                                    showCallPhoneNotify(deviceBean.name);
                                } else {
                                    return;
                                }
                            } finally {
                                lock.unlock();
                            }
                        }
                    } else {
                        closeFindNotify();
                    }
                } else if (SOS_STATE.equals(schemaBean.code)) {
                    // A true sos_state stamps the device and asks for a location, as
                    // onStatusChanged does.
                    if (Boolean.parseBoolean(dpValue.toString())) {
                        sosTimes.put(devId, new Date().getTime());
                        requestLocationUpdate();
                    }
                } else if (SOS.equals(schemaBean.code)
                        || SOS_MODE.equals(schemaBean.code)
                        || MASTER_MODE.equals(schemaBean.code)) {
                    // For sos, sos_mode and master_mode the value must be exactly the string sos.
                    if (dpValue.toString().equals(SOS)) {
                        sosTimes.put(devId, new Date().getTime());
                        requestLocationUpdate();
                    }
                }
            }
        } catch (Exception exception) {
            // Also catches an IOException from showCallPhoneNotify, which is logged with this same
            // parse message.
            L.e(TAG, "operDeviceDp JSON parse Exception. devId = " + devId + ", dpStr = " + dpStr);
            exception.printStackTrace();
        }
    }
}
