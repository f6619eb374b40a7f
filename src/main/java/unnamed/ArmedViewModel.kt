/*
 * Turns security SDK callbacks and repository channel events into LiveData for an arming panel,
 * and routes the panel's taps back to the manager. Three lazily built services back it: the data
 * service gets its home-id callback at construction, the repository feeds the two channels read by
 * collectArmedEvents and collectDeviceStates, and the manager receives the listener built in
 * registerArmedListener. ArmedObserver ties this to a host lifecycle: onCreate builds that
 * listener and the observers, bindFragment attaches the view, and onDestroy detaches it. Listener
 * callbacks share state such as pendingArmedReport, which a click sets and the next gateway update
 * clears. onCleared unregisters the family observer and destroys the repository.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tuya.sdk.security.bean.DeviceStateBean
import com.tuya.sdk.security.bean.armed.state.HomeBaseStateBean
import com.tuya.sdk.security.bean.armed.state.HomeOfflineStateBean
import com.tuya.sdk.security.bean.armed.state.HomeStateBean
import com.tuya.sdk.security.enums.HomeStateType
import com.tuya.sdk.security.enums.ModeType
import com.tuya.sdk.security.enums.SDKErrorCode
import com.tuya.security.armed.AbsSecurityDataService
import com.tuya.security.armed.bean.AbnormalDeviceBeanDp
import com.tuya.security.armed.bean.ArmedCountBean
import com.tuya.security.armed.bean.DeviceArmedState
import com.tuya.security.ui.IArmedListener
import com.tuya.security.ui.SecurityArmedManager
import com.tuya.security.ui.bean.AbnormalDeviceUIBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homearmed.zigbee.api.ZigBeeService
import com.tuya.smart.sdk.TuyaSdk
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import com.tuya.sdk.security.bean.armed.state.HomeBaseStateBean as HomeState
import com.tuya.security.alarm.bean.AlarmDetailBean
import com.tuya.security.alarm.callback.ITuyaSecurityResultCallback
import com.tuya.security.armed.listener.ArmedListener
import com.tuya.security.ui.IArmedView
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeObserver
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ArmedViewModel : ViewModel() {
   /**
    * Each service sits behind a lazy held in its own field, so it is built on first read. This
    * field must stay above the init block, because init reads securityDataService and Kotlin runs
    * initializers in declaration order.
    */
   private val securityDataServiceLazy = lazy { SecurityDataServiceFactory.invoke() }
  val securityDataService: AbsSecurityDataService by securityDataServiceLazy


    private val armedManagerLazy = lazy { ArmedManagerFactory.invoke() }
    val armedManager: SecurityArmedManager by armedManagerLazy

    private val dataRepositoryLazy = lazy { DataRepositoryFactory.invoke() }
    val dataRepository: MqttRepository by dataRepositoryLazy



    init {
        // Installs the home-id source that the homeId property reads. Without it, homeId falls
        // back to 0.
        securityDataService.setDataCallback(ArmedDataCallback())
    }

    val alarmEvents = StateLiveData<DeviceEvent.RoomRelationEvent>()
    val armEvents = StateLiveData<DeviceEvent.DeviceIdEvent>()
    val alertEvents = StateLiveData<DeviceEvent.DeviceRemovedEvent2>()
    val armedState = StateLiveData<DeviceArmedState>()
    var pendingArmedReport = false
    val abnormalDevices = StateLiveData<ArrayList<AbnormalDeviceUIBean>>()
    val abnormalDeviceList: LiveData<ArrayList<AbnormalDeviceUIBean>> = abnormalDevices
    /**
     * armedStatus uses the same 0/1/2 codes as securityGatewayState but is written only from
     * onHomeStateChanged. hasSecurityGatewayOnlineState and loadGateways update only the gateway
     * code.
     */
    val armedStatus = StateLiveData<Int>()
    val armedStatusLive: LiveData<Int> = armedStatus
    val securityGatewayState = StateLiveData<Int>()
    val securityGatewayStateLive: LiveData<Int> = securityGatewayState
    val alarmTriggered = StateLiveData<Boolean>()
    val alarmTriggeredLive: LiveData<Boolean> = alarmTriggered
    val busyFlag = StateLiveData<Boolean>()
    val busyFlagLive: LiveData<Boolean> = busyFlag
    val errorFlag = StateLiveData<Boolean>()
    val errorFlagLive: LiveData<Boolean> = errorFlag

    private val zigBeeServiceDelegate = ServiceDelegate2<ZigBeeService>(ZigBeeService::class.java.name)
    /**
     * This is null when no ZigBeeService is found. Every call below goes through ?., so a missing
     * service makes each one a no-op.
     */
    private val zigBeeService: ZigBeeService? by zigBeeServiceDelegate
    /**
     * Reads the message channel until it closes or viewModelScope is cancelled, on the scope's
     * main dispatcher, and returns at once if there is no channel. Online events edit the
     * offline-name list in place; room, device-id and removal events are republished, and the
     * first two also call the manager's H().
     */
    fun collectArmedEvents() {
        viewModelScope.launch {
            val channel = dataRepository.messageChannel() ?: return@launch
            for (event in channel) {
                when (event) {
                    is DeviceEvent.DeviceOnlineEvent -> {
                        // A device the repository does not know changes nothing in either branch,
                        // because both matching and adding need a non-null device.
                        val device = HomeDeviceRepository.getDevice(event.devId)
                        if (device?.isOnline == true) {
                            val offlineLiveData = offlineDeviceNames
                            if (!offlineLiveData.value.isNullOrEmpty()) {
                                // Example: when device "Lamp" comes online, the entry for "Lamp"
                                // plus the offline label is removed. So is any other entry
                                // containing both "Lamp" and the label, such as one for "Desk
                                // Lamp".
                                val offlineLabel =
                                    TuyaSdk.getApplication().getString(StringIds.hs_device_offline)
                                offlineLiveData.value = ArrayList(offlineLiveData.value!!.filterNot {
                                    // Matching is by substring on the composed "room name label"
                                    // text, so entries built in the listener's onAbnormalInfoChanged() are matched
                                    // too.
                                    device != null && it.contains(device.name) && it.contains(
                                        offlineLabel
                                    )
                                })
                            }
                        } else {
                            val offlineLiveData = offlineDeviceNames
                            // An unset or empty list is left alone, so an offline device is only
                            // added once onAbnormalInfoChanged has posted a non-empty list.
                            if (!offlineLiveData.value.isNullOrEmpty()) {
                                val offlineLabel =
                                    TuyaSdk.getApplication().getString(StringIds.hs_device_offline)
                                val exists = offlineLiveData.value?.firstOrNull {
                                    device != null && it.contains(device.name) && it.contains(
                                        offlineLabel
                                    )
                                }
                                // The entry is appended only when the lookup found none and the
                                // device is known.
                                exists?.isEmpty()
                                if (exists == null && device != null) offlineLiveData.value?.let { names ->
                                    val deviceName = StringBuilder().apply {
                                        append(
                                            HomeDeviceRepository.getDeviceRoom(
                                                device.devId
                                            )?.name ?: ""
                                        )
                                        append(" ")
                                        append(device.name)
                                        append(" ")
                                        append(TuyaSdk.getApplication().getString(StringIds.hs_device_offline))
                                    }.toString()
                                    // names is the list the LiveData holds, so this add mutates it
                                    // in place.
                                    names.add(deviceName)
                                }
                                // Reassigning the same list pushes the in-place change through the
                                // value setter so observers see it. This also runs when nothing
                                // was added.
                                offlineLiveData.value = offlineLiveData.value
                            }
                        }
                    }
                    is DeviceEvent.RoomRelationEvent ->{
                        armedManager.H()
                        // These three event types use postValue, so a burst posted before the main
                        // thread dispatches can leave observers with only the last event.
                        alarmEvents.postValue(event)
                    }

                    is DeviceEvent.DeviceIdEvent ->{
                        armedManager.H()
                        armEvents.postValue(event)
                    }

                    is DeviceEvent.DeviceRemovedEvent2 -> alertEvents.postValue(event)


                    is DeviceEvent.DpsEvent -> {armedManager.L(event.devId, event.dps) }
                }
            }
        }
    }
    val armedCount = StateLiveData<ArmedCountBean>()
    val offlineDeviceNames = StateLiveData<ArrayList<String>>()
    fun getOfflineDeviceNamesLive(): LiveData<ArrayList<String>> = offlineDeviceNames
    /**
     * Replaces the list reference outright. The online/offline handling in collectArmedEvents then
     * edits this same list.
     */
    fun setOfflineDeviceNames(names: ArrayList<String>) {
        offlineDeviceNames.value = names
    }
    fun getAlarmTriggeredLiveValue(): LiveData<Boolean> = alarmTriggeredLive
    fun getArmedCountLive(): LiveData<ArmedCountBean> = armedCount
    fun getArmedStateLive(): LiveData<DeviceArmedState> = armedState
    private val armingEvents = StateLiveData<DeviceEvent.DpsEvent>()
    val deviceStateEvents = StateLiveData<DeviceStateEvent>()
    fun getDeviceStateEventsLive(): StateLiveData<DeviceStateEvent> = deviceStateEvents
    fun getBusyFlagValueLive(): LiveData<Boolean> = busyFlagLive
    fun refreshArmedState() {
        armedManager.H()
    }
    val gatewayArmedFlag = StateLiveData<Boolean>()
    val gatewayArmedFlagLive: LiveData<Boolean> = gatewayArmedFlag
    fun getErrorFlagValueLive(): LiveData<Boolean> = errorFlagLive
    var armedMode = ModeType.UNDEFINE
    fun getGatewayArmedFlagValueLive(): LiveData<Boolean> = gatewayArmedFlagLive
    fun getSecurityGatewayStateValueLive(): LiveData<Int> = securityGatewayStateLive
    /**
     * Republishes every status-channel event in order with postValue, or does nothing when there
     * is no status channel. Events that arrive in quick succession may be merged before observers
     * run.
     */
    fun collectDeviceStates() {
        viewModelScope.launch {
            val channel = dataRepository.statusChannel() ?: return@launch
            for (stateEvent in channel) {
                deviceStateEvents.postValue(stateEvent)
            }
        }
    }
    /**
     * Holds only the latest gateway list from onGatewayStatesLoaded; each update replaces the whole content.
     */
    val gatewayStates = arrayListOf<DeviceStateBean>()
    var currentMode = ModeType.UNDEFINE
    /**
     * Passes a new IArmedListener object to the manager's O() on each call. ArmedObserver.onCreate
     * calls this on every create.
     */
    fun registerArmedListener() {
        this.armedManager.O(object : IArmedListener {
            // Mirrors the manager's loading visibility into gatewayArmedFlag.
            // onGatewayStatesLoaded posts false to it once gateway states arrive.
            override fun setLoadingVisible(isVisible: Boolean) {
                gatewayArmedFlag.value = (isVisible)
            }

            override fun onAbnormalDevicesLoaded(abnormalDeviceList: List<AbnormalDeviceUIBean?>) {
                // Null entries are dropped and the rest copied into a new list, e.g. [a, null, b]
                // gives [a, b].
                abnormalDevices.value = (ArrayList(abnormalDeviceList.filterNotNull()))
            }

            override fun onGatewayStatesLoaded(
                mode: ModeType,
                gatewayStateList: List<DeviceStateBean>
            ) {
                currentMode = mode
                // Example: three gateways with states "done", "done" and any other value give a
                // count of 2. After a click, this reports DeviceArmedState(3, 2).
                val completedArmedDeviceCount =
                    gatewayStateList.count { it.state == "done" }
                // Set by onLocalClickChanged. It is cleared after one report, so only the first update after a
                // click publishes armedState.
                if (pendingArmedReport) {
                    armedState.value = (DeviceArmedState(gatewayStateList.size, completedArmedDeviceCount))
                    pendingArmedReport = false
                }
                // gatewayStates is a val, so it is cleared and refilled; holders of the reference
                // see the new content.
                gatewayStates.clear()
                gatewayStates.addAll(gatewayStateList)
                gatewayArmedFlag.postValue(false)
            }

            override fun onLoadCompleted() {
                busyFlag.value = (true)
            }

            override fun onLocalClickChanged(isClicked: Boolean) {
                pendingArmedReport =isClicked
            }

            // errorFlag is raised on every home state change before the type is examined. A null
            // type stops processing there.
            override fun onHomeStateChanged(homeStateBean: HomeBaseStateBean) {
                errorFlag.value = (true)
                homeStateBean.type?.let { type ->
                    when (type) {
                        HomeStateType.ONLINE -> {
                            zigBeeService?.s1(ZigBeeOnlineState.ONLINE)
                            // Relies on ONLINE states arriving as HomeStateBean; the cast throws
                            // otherwise. Modes other than stay, away and disarmed still update
                            // armedMode but make no t1 call.
                            val homeStateBean1 = homeStateBean as HomeStateBean

                            armedMode = homeStateBean1.armedMode
                            when (homeStateBean1.armedMode) {
                                ModeType.MODE_STAY -> {
                                    zigBeeService?.t1(ZigBeeArmedMode.STAY)
                                }
                                ModeType.MODE_AWAY -> {
                                    zigBeeService?.t1(ZigBeeArmedMode.AWAY)
                                }
                                ModeType.MODE_DISARMED -> {
                                    zigBeeService?.t1(ZigBeeArmedMode.DISARMED)
                                }
                                else -> {

                                }
                            }

                            // Example: gateways [g1, g2] with only g2 online give 1. Both offline,
                            // or unknown to the SDK, give 2. An empty list also gives 2 here,
                            // unlike loadGateways, which reports 0.
                            val hasOnline =
                                homeStateBean1.gatewayList.any {
                                    TuyaHomeSdk.getDataInstance().getDeviceBean(it)?.isOnline == true
                                }
                            val gatewayStateValue = if (hasOnline) 1 else 2
                            securityGatewayState.value = (gatewayStateValue)
                            armedStatus.value = (gatewayStateValue)
                        }

                        HomeStateType.EMPTY -> {
                            // An EMPTY home zeroes both codes, which makes ArmedObserver call
                            // onArmedReset.
                            armedStatus.value = (0)
                            securityGatewayState.value = (0)
                            (zigBeeService?.t1(ZigBeeArmedMode.EMPTY))
                        }

                        HomeStateType.OFFLINE -> {
                            zigBeeService?.s1(ZigBeeOnlineState.OFFLINE)
                            val homeStateBean1 = homeStateBean as HomeOfflineStateBean
                            // An OFFLINE state with no gateways leaves both codes unchanged. t1
                            // still receives DISARMED either way.
                            if (homeStateBean1.gatewayList.isNotEmpty()) {
                                armedStatus.value = (2)
                                securityGatewayState.value = (2)
                            }
                            zigBeeService?.t1(ZigBeeArmedMode.DISARMED)
                        }
                        else -> {

                        }
                    }
                }
            }

            override fun onAbnormalInfoChanged(abnormalDeviceList: List<AbnormalDeviceBeanDp?>) {
                // Each non-null abnormal entry becomes "room device display" text, and every
                // offline device of the current home is appended as "room name label". For
                // example, two abnormal entries and one offline device give three strings. The
                // posted list replaces offlineDeviceNames whole.
                val encodedAbnormalList =
                    abnormalDeviceList.filterNotNull().map { "${it.roomName} ${it.deviceName} ${it.display}" }.toMutableList()
                val offlineDeviceInfoList = HomeDeviceRepository
                    .getHomeDeviceList(HomeRoleManager.instance.currentHomeId)
                    .filterNot { it.isOnline }
                    .map {
                        "${HomeDeviceRepository.getDeviceRoom(it.devId)?.name ?: ""} ${it.name} ${
                            TuyaSdk.getApplication().getString(StringIds.hs_device_offline)
                        }"
                    }
                encodedAbnormalList.addAll(offlineDeviceInfoList)
                offlineDeviceNames.postValue(encodedAbnormalList as ArrayList<String>)
            }

            override fun hasSecurityGatewayOnlineState(gatewayOnlineState: Int) {
                // Maps 1 and 2 unchanged and 3 to 0, matching the codes set in onHomeStateChanged. Any other value
                // is ignored.
                when (gatewayOnlineState) {
                    1 -> {
                        securityGatewayState.postValue(1)
                    }

                    2 -> {
                        securityGatewayState.postValue(2)
                    }

                    3 -> {
                        securityGatewayState.postValue(0)
                    }
                }
            }

            override fun homeDidAlarm() {
                // Only ever raises the flag. homeDidCancelAlarm leaves it as it is.
                alarmTriggered.value = (true)
            }

            override fun homeDidCancelAlarm() {

            }

            // Updates armedMode the same way the ONLINE branch of onHomeStateChanged does, but does not touch
            // currentMode, which only onGatewayStatesLoaded sets.
            override fun homeDidEnterMode(mode: ModeType, delayTime: Long) {
                armedMode = mode
                when (mode) {
                    ModeType.MODE_STAY -> {
                        zigBeeService?.t1(ZigBeeArmedMode.STAY)
                    }
                    ModeType.MODE_AWAY -> {
                        zigBeeService?.t1(ZigBeeArmedMode.AWAY)
                    }
                    ModeType.MODE_DISARMED -> {
                        zigBeeService?.t1(ZigBeeArmedMode.DISARMED)
                    }
                    else -> {

                    }
                }
                // The mode is stored as the string of its value so ArmedObserver can map it back.
                // delayTime is narrowed to Int, so values outside the Int range wrap.
                val armedCountBean = ArmedCountBean()
                armedCountBean.setMode(mode.value.toString())
                armedCountBean.setTime(delayTime.toInt())
                armedCount.postValue(armedCountBean)
            }

            override fun homeOnlineStateDidChange(isOnline: Boolean) {
                zigBeeService?.s1(if (isOnline) ZigBeeOnlineState.ONLINE else ZigBeeOnlineState.OFFLINE)
            }

            override fun operationError(errorCode: SDKErrorCode, errorMessage: String) {
                errorFlag.value = (true)
                // Every operation error raises errorFlag; only NO_GATEWAY also fires
                // selectGatewayEvent.
                if (errorCode == SDKErrorCode.NO_GATEWAY) selectGateway.value = Unit
            }
        })
    }



    private val homeId: Long
        get() = securityDataService.getDataCallback()?.getHomeId() ?: 0L

    private val family = StateLiveData<FamilyState>()
    fun familyState(): LiveData<FamilyState> = family

    /** Arming failed because no security gateway is chosen: the hub offers the mode settings. */
    private val selectGateway = StateLiveData<Unit>()
    fun selectGatewayEvent(): LiveData<Unit> = selectGateway

    private val familyService: AbsFamilyService? by ServiceDelegate2<AbsFamilyService>(AbsFamilyService::class.java.name)
    private val familyObserver = object : OnFamilyChangeObserver {
        override fun onFamilyShift(homeId: Long, homeName: String?) {
            // Publishes only the new home id; the view model itself reloads nothing on a switch.
            family.value = FamilyState.Changed(homeId)
        }
    }

    /** Loads the current home's details (its devices) and follows the switch to another home. */
    fun loadHomeInfo() {
        // Unregistering first keeps a repeated call from adding the same observer twice. The fetch
        // result is ignored.
        familyService?.unregisterFamilyObserver(familyObserver)
        familyService?.registerFamilyObserver(familyObserver)
        HomeFetcher.fetchCurrentHome { }
    }

    /** The security gateways' state: 1 one is online, 2 none is, 0 the home has none. */
    fun loadGateways() {
        // The gateway list comes from an online HomeStateBean or an offline HomeOfflineStateBean;
        // a null or any other state counts as none, giving 0. A failure posts nothing and keeps
        // the previous code.
        TuyaSecuritySdk.getInstance().getHomeState(homeId, object : ITuyaSecurityResultCallback<HomeState> {
            override fun onSuccess(state: HomeState?) {
                val gateways = (state as? HomeStateBean)?.gatewayList
                    ?: (state as? HomeOfflineStateBean)?.gatewayList ?: emptyList<String>()
                securityGatewayState.postValue(
                    when {
                        gateways.isEmpty() -> 0
                        gateways.any { TuyaHomeSdk.getDataInstance().getDeviceBean(it)?.isOnline == true } -> 1
                        else -> 2
                    }
                )
            }

            override fun onFailure(code: String?, error: String?) = Unit
        })
    }

    /** An open alarm of the home (alarming or handed to the monitoring centre) opens the alarm page. */
    fun loadAlarmMessages() {
        AlarmDataModel(TuyaSdk.getApplication()).getAlarmDetail(homeId, object : ITuyaSecurityResultCallback<AlarmDetailBean> {
            override fun onSuccess(detail: AlarmDetailBean?) {
                // Posts true when there is at least one alarm message. A null detail, an empty
                // list or a failure posts nothing, so this never resets the flag.
                if (!detail?.alarmMessages.isNullOrEmpty()) alarmTriggered.postValue(true)
            }

            override fun onFailure(code: String?, error: String?) = Unit
        })
    }

    /**
     * Drives the arming panel: the panel's taps arm through the manager (devices that are not ready
     * are first offered for bypass), and the manager's results go back to the panel while the host is
     * alive.
     */
    inner class ArmedObserver : DefaultLifecycleObserver, ArmedListener {
        /**
         * Kept until onDestroy. The delayed countdown coroutine can outlive the owner, and after
         * that it finds null and calls nothing.
         */
        private var view: IArmedView? = null

        /**
         * Links both ways: the view sends taps here, and the observers set up in onCreate drive
         * the view. Before this call those observers update nothing.
         */
        fun bindFragment(view: IArmedView) {
            this.view = view
            view.setListener(this)
        }

        override fun onCreate(owner: LifecycleOwner) {
            registerArmedListener()
            // Status 0 (a home with no gateway) resets the panel. Any other status ends the
            // countdown with the last armedMode.
            armedStatus.observe(owner) { status ->
                if (status == 0) view?.onArmedReset() else view?.onModeCountdownEnd(armedMode, 0, 0)
            }
            // A home without security devices keeps the add-device tip instead of the abnormal count.
            abnormalDevices.observe(owner) { list -> if (armedStatus.value != 0) view?.updateAbnormalCount(list.size) }
            // Maps the string back by comparing it with each ModeType value's string, the reverse
            // of homeDidEnterMode. An unknown string skips the event.
            armedCount.observe(owner) { bean ->
                val mode = ModeType.values().firstOrNull { it.value.toString() == bean.mode } ?: return@observe
                // Example: time 30 starts a 30-second countdown and ends it after delay(30000).
                // The coroutine lives in viewModelScope, so destroying the owner does not cancel
                // it.
                if (bean.time > 0) {
                    view?.onModeCountdown(mode, bean.time, bean.time)
                    viewModelScope.launch {
                        delay(bean.time * 1000L)
                        view?.onModeCountdownEnd(mode, 0, bean.time)
                    }
                } else {
                    view?.onModeCountdownEnd(mode, 0, 0)
                }
            }
        }

        override fun onDestroy(owner: LifecycleOwner) {
            // Drops the view so later LiveData or coroutine work reaches nothing. The LiveData
            // observers themselves are removed by the owner's lifecycle.
            view?.setListener(null)
            view = null
        }

        override fun onModeChange(mode: ModeType) {
            viewModelScope.launch {
                // A non-empty list of not-ready devices opens the bypass dialog and leaves arming
                // to onBypass. A null or empty list arms at once through the manager.
                val notReady = ArmedModeRepository().fetchIrregularDevices(mode).data
                if (!notReady.isNullOrEmpty()) view?.showIgnoreDialog(homeId, notReady) else armedManager.onModeChange(mode)
            }
        }

        override fun onViewReady() = armedManager.onViewReady()

        override fun onBypass(isContinue: Boolean, mode: ModeType) {
            // The manager gets the decision either way; only a cancel also calls the view's
            // onCancelAction.
            armedManager.onBypass(isContinue, mode)
            if (!isContinue) view?.onCancelAction()
        }
    }

    private val observer = ArmedObserver()
    fun armedObserver() = observer

    override fun onCleared() {
        super.onCleared()
        familyService?.unregisterFamilyObserver(familyObserver)
        // Reading dataRepository here forces its lazy creation, so a repository that was never
        // used is built only to be destroyed.
        dataRepository.destroy()
    }
}
