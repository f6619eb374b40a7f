/*
 * Implements the condition service as a singleton that passes each request to one shared
 * ConditionApi and adapts the network layer's Business.ResultListener replies to the caller's
 * IResultCallback. Each public method wraps its optional callback in a small private listener
 * class. On success the listener passes the result through unchanged. On failure it passes the
 * response's error code and message, and either may be null. When the callback is null, the
 * listener drops the reply without notifying anyone.
 */
package unnamed

import android.annotation.SuppressLint
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.api.service.IConditionService
import com.tuya.smart.scene.model.condition.ConditionItemList
import com.tuya.smart.scene.model.condition.LocationCity

/**
 * Condition Service
 */
@SuppressLint("TuyaCheckDestroy")
object ConditionServiceImpl : IConditionService {

    /**
     * Single ConditionApi instance that all four requests share for as long as the singleton
     * exists; onDestroy does not release it.
     */
    private val mConditionApi = ConditionApi()

    override fun onDestroy() {
    }


    /**
     * Get city for latitude and longitude
     */
    override fun a(lon: String, lat: String, callback: IResultCallback<LocationCity>?) {
        // Longitude is passed before latitude, in the same order as this method's parameters.
        mConditionApi.getCityByLocation(lon, lat, CoordinatesCityCallback(callback))
    }

    /**
     * query condition item
     */
    override fun b(
        relationId: Long,
        showFahrenheit: Boolean,
        windSpeedUnit: String?,
        callback: IResultCallback<ConditionItemList>?,
    ) {
        // showFahrenheit and windSpeedUnit are forwarded unchanged, so a null unit reaches the API
        // as null.
        mConditionApi.getConditionItemList(relationId, showFahrenheit, windSpeedUnit, ConditionItemCallback(callback))
    }

    /**
     * The method to get the city by cityId
     */
    override fun c(cityId: Long, callback: IResultCallback<LocationCity>?) {
        mConditionApi.getCityById(cityId, CityByIdCallback(callback))
    }

    /**
     * Obtain the city list
     */
    override fun d(countryCode: String, callback: IResultCallback<List<LocationCity>>?) {
        mConditionApi.getCityList(countryCode, CityListCallback(callback))
    }

    private class ConditionItemCallback constructor(private val callback: IResultCallback<ConditionItemList>?) : Business.ResultListener<ConditionItemList> {
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: ConditionItemList?, apiName: String?) {
            // When the BusinessResponse itself is null, both the error code and the message reach
            // the callback as null.
            callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ConditionItemList?, apiName: String?) {
            callback?.onSuccess(bizResult)
        }
    }

    private class CityByIdCallback constructor(private val callback: IResultCallback<LocationCity>?) : Business.ResultListener<LocationCity> {
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: LocationCity?, apiName: String?) {
            callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: LocationCity?, apiName: String?) {
            callback?.onSuccess(bizResult)
        }
    }

    private class CoordinatesCityCallback constructor(private val callback: IResultCallback<LocationCity>?) : Business.ResultListener<LocationCity> {
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: LocationCity?, apiName: String?) {
            callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: LocationCity?, apiName: String?) {
            callback?.onSuccess(bizResult)
        }
    }

    /**
     * Listens for an ArrayList but reports to a callback typed as List, which works because an
     * ArrayList is a List.
     */
    private class CityListCallback constructor(private val callback: IResultCallback<List<LocationCity>>?) : Business.ResultListener<ArrayList<LocationCity>> {
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<LocationCity>?, apiName: String?) {
            callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
        }

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<LocationCity>?, apiName: String?) {
            callback?.onSuccess(bizResult)
        }
    }
}
