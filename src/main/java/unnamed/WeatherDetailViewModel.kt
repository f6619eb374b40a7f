/*
 * Holds the weather dashboard state for the current home and exposes it as LiveData. Weather
 * arrives through the intelligence state service under the key weather: the first use of
 * stateService subscribes observer, which splits each WeatherInfo into weather, air and
 * temperature values. loadWeather drives that service, called from refreshLocation with the home's
 * coordinates, from device state events, and after a successful sort. The instance registers on
 * the event bus when created and unregisters in onCleared, which also destroys weatherModel.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.dashboard.bean.UnitBean
import com.tuya.smart.dashboard.bean.WeatherUnit
import com.tuya.smart.dashboard.contract.IWeatherDetailViewModel
import com.tuya.smart.dashboard.contract.IWeatherModel
import com.tuya.smart.dashboard.event.ChangeFaimilyLocationSuccessEvent
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.DashBoardBean
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.intelligence.api.AbsIntelligenceStateService
import com.tuya.smart.intelligence.api.bean.Weather
import com.tuya.smart.intelligence.api.bean.WeatherInfo
import com.tuya.smart.sdk.TuyaSdk
import org.json.JSONObject

class WeatherDetailViewModel(val lifecycleOwner: LifecycleOwner) : ViewModel(), IWeatherDetailViewModel,
    ChangeFaimilyLocationSuccessEvent {
    var weatherModel: IWeatherModel = WeatherModelImpl()
    /**
     * Starts false until refreshAdmin copies the current home's admin flag.
     */
    val adminState = StateLiveData<Boolean>(false)
    val locationStatus = StateLiveData<Boolean>()

    val weatherData = StateLiveData<Weather>()

    val airData = StateLiveData<List<DashBoardBean>>()
    val tempData = StateLiveData<DashBoardBean>()

    val unitLiveData = StateLiveData<WeatherUnit>()

    /**
     * Resolved once on first access; a null lookup result is cached as well, so later calls keep
     * seeing null.
     */
    val familyService: AbsFamilyService? by lazy(FamilyServiceProvider)

    object FamilyServiceProvider : Function0<AbsFamilyService?> {
        override fun invoke() =
            FamilyServiceLocator.getInstance().getService(AbsFamilyService::class.java.name) as AbsFamilyService?

    }

    val observer: Observer<Any> by lazy {
        Observer<Any> {
            // Weather fields update only while the current home has non-zero coordinates; a null
            // value or a missing location clears weather and air but leaves tempData, and a
            // non-null value that is not WeatherInfo changes nothing.
            if (it != null && hasLocation()) {
                if (it is WeatherInfo) {
                    weatherData.value = it.detail?.weather
                    // Air entries are split by fieldName: all but temp go to airData, and the temp
                    // entry goes to tempData; with several temp entries the last one wins.
                    airData.value = it.detail?.air?.filterNot {
                        "temp" == it.fieldName
                    }

                    it.detail?.air?.forEach {
                        if ("temp" == it.fieldName) {
                            tempData.value = it
                        }
                    }
                }
            } else {
                weatherData.value = null
                airData.value = null
            }
        }
    }

    /**
     * First access subscribes observer to the weather state for lifecycleOwner, so observation
     * starts only when loadWeather first gets past its coordinate check.
     */
    val stateService: AbsIntelligenceStateService by lazy {
        val stateService = AppContextHolder
            .getService(AbsIntelligenceStateService::class.java.name)
                as AbsIntelligenceStateService
        stateService.observeState(
            lifecycleOwner,
            "weather",
            observer
        )
        stateService
    }

    override fun refreshAdmin() {
        // getHomeId returns 0 when familyService is null, so a non-zero id here means the service
        // resolved to a non-null value.
        if (getHomeId() == 0L) return
        val familyService = familyService
        familyService!!.let {
            if (it.tuyaHome != null && it.tuyaHome.homeBean != null)
                adminState.value = it.tuyaHome.homeBean.isAdmin
        }
    }

    override fun refreshLocation() {
        val homeId = getHomeId()
        if (homeId == 0L) return
        // Uses the home bean the SDK already holds; only when it is missing is the detail
        // requested through familyService, and a failed request is ignored, leaving weather
        // unchanged.
        val tuyaHome = TuyaHomeSdk.newHomeInstance(homeId)
        val homeBean = tuyaHome.homeBean
        if (homeBean != null) {
            loadWeather(
                false,
                homeBean.lon,
                homeBean.lat
            )
        } else {
            familyService?.requestHomeDetail(object :
                ITuyaHomeResultCallback {
                override fun onSuccess(bean: HomeBean?) {
                    if (bean != null) {
                        loadWeather(
                            false,
                            bean.lon,
                            bean.lat
                        )
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                }

            }, false)
        }
    }

    override fun getHomeId(): Long {
        return if (familyService != null) familyService!!.currentHomeId else 0L
    }

    fun loadWeather(
        isRefresh: Boolean,
        longitude: Double,
        latitude: Double,
        jsonObject: JSONObject? = null
    ) {
        // A zero latitude or longitude counts as no location: locationStatus receives false and
        // the state service is not touched; postValue lets this run off the main thread.
        if (latitude == 0.0 || longitude == 0.0) {
            locationStatus.postValue(false)
            return
        }

        // Refresh calls hand jsonObject, null unless given, to updateState; other calls release
        // the state service.
        if (isRefresh) {
            stateService.updateState(jsonObject)
        } else {
            stateService.release()
        }
    }

    fun hasLocation(): Boolean {
        // Looks the service up again instead of using the cached familyService; true only when a
        // current home bean exists and both coordinates are non-zero.
        val familyService =
            AppContextHolder.getService(AbsFamilyService::class.java.name) as AbsFamilyService?
        var has = false
        familyService?.currentHomeBean?.let {
            has = !(it.lat == 0.0 || it.lon == 0.0)
        }

        return has
    }

    override fun requestUnit(unitFieldName: String) {
        weatherModel.requestUnitInfo(unitFieldName, object : Business.ResultListener<UnitBean> {
            override fun onFailure(p0: BusinessResponse?, p1: UnitBean?, p2: String?) {
                // Failure posts null, so observers must read null as no unit; success pairs the
                // requested field name with the returned bean.
                unitLiveData.postValue(null)
            }

            override fun onSuccess(p0: BusinessResponse?, p1: UnitBean?, p2: String?) {
                unitLiveData.postValue(WeatherUnit(unitFieldName, p1))
            }

        })
    }

    override fun sortAirData(dataList: List<DashBoardBean>) {
        L.e("dashboard", "sortAirData")
        // Only the ids are sent, in the order of dataList, as a JSON array.
        val idList = mutableListOf<Long>()
        dataList.forEach { bean ->
            idList.add(bean.id)
        }
        val jsonArray = JSON.parseArray(JSON.toJSONString(idList))
        weatherModel.sortWeatherInfo(jsonArray, object : Business.ResultListener<String> {
            override fun onFailure(p0: BusinessResponse?, p1: String?, p2: String?) {
                L.e("dashboard", "sortWeatherInfo onFailure")
            }

            override fun onSuccess(p0: BusinessResponse?, p1: String?, p2: String?) {
                L.e("dashboard", "sortWeatherInfo onSuccess")
                // The new order is first broadcast as BusEvent 1003; the 1.0 coordinates below
                // only pass the zero check in loadWeather, so that call becomes updateState(null).
                TuyaSdk.getEventBus().post(BusEvent(1003, dataList))
                loadWeather(true, 1.0, 1.0)
            }

        })
    }

    init {
        TuyaSdk.getEventBus().register(this)
    }

    public override fun onCleared() {
        weatherModel.onDestroy()
        TuyaSdk.getEventBus().unregister(this)
    }

    /**
     * Each device state event refreshes weather with the event's lng and lat, subject to the same
     * zero check.
     */
    override fun onEventMainThread(bean: DeviceStateEvent) {
        loadWeather(true, bean.lng, bean.lat)
    }

}
