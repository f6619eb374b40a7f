/*
 * Queries a web mapping service over HTTP for reverse geocoding of a coordinate into a city name
 * or a full address, and for a coordinate's time zone. Each method builds a GET URL from the base
 * URL string resource and the API key read from app metadata. It then enqueues the request on an
 * OkHttp client and parses the JSON body with fastjson before calling the listener. Callbacks run
 * on OkHttp's background thread, not the main thread. Every request overwrites the single call
 * field, so onDestroy cancels only this instance's most recent request.
 */
package com.tuya.smart.map.google.busniess;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.google.android.gms.maps.model.LatLng;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.map.OnTuyaTimeZoneListener;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.google.bean.GoogleMapGeocode;
import com.tuya.smart.map.google.bean.TuyaTimeZone;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.AppContextHolder;
import unnamed.MetaDataUtils;
import unnamed.StringIds;

public class GoogleMapBusiness extends Business {

    public Call call;
    /**
     * Both constants are read once when the class is first loaded, so the application context must
     * already be available by then.
     */
    public static final String baseUrl = AppContextHolder.getContext().getResources().getString(StringIds.base_map_url);
    public static final String googleMapsKey = MetaDataUtils.getMetaData("google_maps_key", AppContextHolder.getContext());

    public void getCityByLatLng(LatLng point, final GeocodeAddressListener listener) {
        // A latitude of exactly 0 counts as no location: a point at (0.0, 30.0) returns here and
        // the listener is never called.
        if (null == point || point.latitude == 0) {
            return;
        }

        // For example, latitude 22.5 and longitude 113.9 in an English locale give
        // geocode/json?latlng=22.5,113.9&language=en&key= followed by the key.
        Request.Builder builder = new Request.Builder()
                .url(baseUrl + "geocode/json?"
                        + "latlng=" + point.latitude+","+point.longitude
                        + "&language=" + Locale.getDefault().getLanguage()
                        + "&key=" + googleMapsKey)
                .get();

        OkHttpClient client = TuyaSmartNetWork.getOkHttpClient();
        // newBuilder shares the base client's connection pool and settings, so this derived client
        // adds no separate pool.
        client = client.newBuilder().build();
        call = client.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                new StringBuilder().append("addressCity onFailure：").append(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // If parsing throws, this empty bean is what the check below sees.
                GoogleMapGeocode googleMapGeocode = new GoogleMapGeocode();
                try {
                    googleMapGeocode = JSON.parseObject(response.body().string(), GoogleMapGeocode.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener hears only of a successful lookup with at least one result; network
                // failures, parse errors and empty results produce no callback.
                if (listener != null && googleMapGeocode != null && googleMapGeocode.getResults() != null && googleMapGeocode.getResults().size() > 0) {
                    GoogleMapGeocode.ResultsBean resultsBean = googleMapGeocode.getResults().get(0);
                    List<GoogleMapGeocode.AddressComponentsBean> addressComponents = resultsBean.getAddress_components();
                    // the first component carrying one of these types gives the city name
                    for (int i = 0; i < addressComponents.size(); i++) {
                        List<String> types = addressComponents.get(i).getTypes();
                        if (types != null) {
                            // For components [route, country, locality] this yields the country
                            // name, because position in the list outweighs the type order. The
                            // type order matters only within one component, so a component typed
                            // both locality and country gives locality. No match means no
                            // callback.
                            if(types.contains("locality")){
                                String adds = addressComponents.get(i).getLong_name();
                                listener.onAddressResult(adds);
                                return;
                            }else if (types.contains("administrative_area_level_2")) {
                                String adds = addressComponents.get(i).getLong_name();
                                listener.onAddressResult(adds);
                                return;
                            } else if (types.contains("administrative_area_level_1")) {
                                String adds = addressComponents.get(i).getLong_name();
                                listener.onAddressResult(adds);
                                return;
                            } else if (types.contains("establishment")) {
                                String adds = addressComponents.get(i).getLong_name();
                                listener.onAddressResult(adds);
                                return;
                            } else if (types.contains("country")) {
                                String adds = addressComponents.get(i).getLong_name();
                                listener.onAddressResult(adds);
                                return;
                            }
                        }
                    }
                }
            }
        });
    }

    public void getAddressByLatLng(LatLng point, final GeocodeAddressListener listener) {
        if (null == point || point.latitude == 0) {
            return;
        }

        Request.Builder builder = new Request.Builder()
                .url(baseUrl + "geocode/json?"
                        + "latlng=" + point.latitude+","+point.longitude
                        + "&language=" + Locale.getDefault().getLanguage()
                        + "&key=" + googleMapsKey)
                .get();

        OkHttpClient client = TuyaSmartNetWork.getOkHttpClient();
        client = client.newBuilder().build();
        call = client.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                GoogleMapGeocode googleMapGeocode = new GoogleMapGeocode();
                try {
                    googleMapGeocode = JSON.parseObject(response.body().string(), GoogleMapGeocode.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null && googleMapGeocode != null && googleMapGeocode.getResults() != null && googleMapGeocode.getResults().size() > 0) {
                    // Uses the first result's formatted address, the whole readable address rather
                    // than a single component.
                    listener.onAddressResult(googleMapGeocode.getResults().get(0).getFormatted_address());
                }
            }
        });
    }

    public void getTimeZoneByLatLng(TuyaLatLonPoint point, final OnTuyaTimeZoneListener listener) {
        // Unlike the geocode methods, a zero latitude is still queried here; only a null point is
        // skipped.
        if (null == point) {
            return;
        }

        Request.Builder builder = new Request.Builder()
                .url(baseUrl + "timezone/json?"
                        + "location=" + point.latitude + "," + point.longitude
                        + "&timestamp=" + System.currentTimeMillis() / 1000L
                        + "&key=" + googleMapsKey)
                .get();

        OkHttpClient client = TuyaSmartNetWork.getOkHttpClient();
        client = client.newBuilder().build();
        call = client.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                new StringBuilder().append("timezoneByLatLng onFailure：").append(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {

                String result = null;
                // Only IOException and JSONException are caught below; any other exception from
                // parsing or from the listener propagates out of onResponse.
                try {
                    // An OkHttp body can be read only once, so it is kept in result before
                    // parsing.
                    result = response.body().string();
                    TuyaTimeZone bean = JSON.parseObject(result, TuyaTimeZone.class);
                    if (listener != null && bean != null) {
                        listener.onTimeZoneResult(bean.getTimeZoneId());
                    }
                } catch (IOException e) {
                    new StringBuilder().append("timezoneByLatLng IOException: ").append(e);
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public interface GeocodeAddressListener {
        void onAddressResult(String address);
    }

    public interface SearchPlaceAddressListener {

    }

    public interface SearchPlacesAddressListener {

    }

    @Override
    public void onDestroy() {
        // Only the last enqueued call is referenced, so earlier requests made by this instance
        // keep running.
        if (call != null) {
            call.cancel();
        }
    }
}
