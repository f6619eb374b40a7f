/*
 * Searches for addresses and resolves their coordinates through the Google Places SDK, reporting
 * results through resultSuccess and resultError. init sets up the SDK with the metadata value
 * google_maps_key, and ensureClient creates the PlacesClient on first use and keeps it.
 * searchAddress turns a keyword into autocomplete predictions and reports code 4 on every path,
 * with an empty list if nothing came back. saveAddress fetches LAT_LNG for a chosen result's
 * poiID, writes it into that result and reports code 5, or code 6 if the client, the fetch or the
 * coordinates are missing. Both calls share one session token.
 */
package unnamed

import android.content.Context
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.map.bean.TuyaSearchAddressResult

/**
 * 使用 Google Places SDK 的地址搜索实现
 */
class PlacesSearchProvider(ctx: Context, handler: SafeHandler) : SearchAddressModel(ctx, handler) {
    /**
     * The token is created on first use and shared by every search and fetch this instance makes.
     */
    private val sessionToken: AutocompleteSessionToken by lazy {
        AutocompleteSessionToken.newInstance()
    }

    /**
     * This stays null until ensureClient manages to create a client, and each search or save tries
     * again while it is null.
     */
    private var placesClient: PlacesClient? = null

    /**
     * Places is initialized once per process and a failure is swallowed. If client creation then
     * throws, placesClient stays null, searchAddress reports an empty result and saveAddress
     * reports code 6.
     */
    init {
        // 初始化 Google Places SDK
        if (!Places.isInitialized()) {
            // Any exception here is caught, so construction still succeeds, and later calls report
            // code 4 or 6 if no client can be made.
            try {
                val apiKey = MetaDataUtils.getMetaData("google_maps_key", mContext)
                Places.initialize(mContext.applicationContext, apiKey)
            } catch (e: Exception) {
                "Places SDK 初始化异常: ${e.localizedMessage}"
            }
        }
    }

    override fun searchAddress(keyword: String, city: String?) {
        "开始搜索地址：keyword = $keyword"

        // 构造请求
        val request = FindAutocompletePredictionsRequest.builder()
            .setTypeFilter(TypeFilter.ADDRESS)
            .setSessionToken(sessionToken)
            .setQuery(keyword)
            .build()

        // If the client is still null here, an empty result is delivered.
        ensureClient()
        // This one list is filled by the success listener and passed to every resultSuccess call,
        // so the null-client and failure paths deliver it empty.
        val result = ArrayList<TuyaSearchAddressResult>()
        if (placesClient == null) {
            resultSuccess(4, result)
            return
        }

        placesClient?.apply {
            findAutocompletePredictions(request)
                .addOnSuccessListener { response ->
                    // 解析结果
                    "搜索地址成功，结果数量：${response.autocompletePredictions.size}"
                    // Each prediction becomes a result of placeId, primary text and full text.
                    // Passing null as the style argument returns the text without styling spans.
                    response.autocompletePredictions.forEach { prediction ->
                        result.add(
                            TuyaSearchAddressResult(
                                /* poiID = */ prediction.placeId,
                                prediction.getPrimaryText(null).toString(),
                                prediction.getFullText(null).toString()
                            )
                        )
                    }

                    resultSuccess(4, result)
                }.addOnFailureListener { exception ->
                    "搜索地址异常：${exception.localizedMessage}"
                    // A failed request is still reported as success code 4, with the list left
                    // empty.
                    resultSuccess(4, result)
                }
        }
    }

    /**
     * This needs an address whose poiID holds a placeId taken from searchAddress. The same object
     * gets its coordinates filled in and is passed to resultSuccess.
     */
    override fun saveAddress(address: TuyaSearchAddressResult) {
        // 为了获取经纬度，需要根据 placeId 再次调用
        val placeFields = listOf(Place.Field.LAT_LNG)

        ensureClient()
        if (placesClient == null) {
            resultError(6, "", "")
            return
        }
        val fetchRequest = FetchPlaceRequest.builder(address.poiID, placeFields)
            .setSessionToken(sessionToken)
            .build()

        placesClient?.apply {
            fetchPlace(fetchRequest)
                .addOnSuccessListener { response ->
                    val place = response.place
                    val latLng = place.latLng
                    // A place that comes back without coordinates is reported as error 6, the same
                    // as a failed fetch.
                    if (latLng == null) {
                        resultError(6, "", "")
                    } else {
                        address.latitude = latLng.latitude
                        address.longitude = latLng.longitude
                        resultSuccess(5, address)
                    }
                }
                .addOnFailureListener { exception ->
                    "根据 placeId 获取地址详情失败：${exception.localizedMessage}"
                    resultError(
                        6, "", ""
                    )
                }
        }
    }

    /**
     * The field is assigned only while it is null, so a working client is created once and then
     * reused, and a failed creation leaves null for the next try.
     */
    fun ensureClient() {
        if (placesClient == null) {
            placesClient = createClient()
        }
    }

    private fun createClient(): PlacesClient? {
        if (placesClient != null) return placesClient
        // Catching Throwable rather than only Exception turns even SDK errors into a null client.
        return try {
            Places.createClient(mContext)
        } catch (t: Throwable) {
            "创建 PlacesClient 发生异常：${t.localizedMessage}"
            null
        }
    }

    /**
     * Nothing is released here, so the client and the token last as long as this object.
     */
    override fun onDestroy() {
    }

    companion object
}
