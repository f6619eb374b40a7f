/*
 * Presenter that picks a map backend once at construction, forwards lifecycle, camera and lookup
 * calls to that model, and turns the model's handler messages into view callbacks. The
 * home-location flow runs from updateLocation through HomeBusiness: when the server answers false
 * it stores the operate id and start time, then requestOperateStatus, handleOperateStatus and
 * checkUpdateTimeout poll through mHandler until the status reports done or failed, or the polling
 * window runs out. handleMessage also caches the latest location, which reportDistance and
 * getCurrentZoom read. Calls from the view go through mMapModel, which the constructor never
 * leaves null.
 */
package com.tuya.smart.map.mvp.presenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.map.AbsAmapService;
import com.tuya.smart.map.AbsGoogleMapService;
import com.tuya.smart.map.AbsHWmapService;
import com.tuya.smart.map.OnGoogleAddressCityListener;
import com.tuya.smart.map.OnTuyaTimeZoneListener;
import com.tuya.smart.map.bean.LocationInfo;
import com.tuya.smart.map.bean.TuyaLatLonAddress;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.inter.ITuyaMapMarker;
import com.tuya.smart.map.mvp.model.IMapModel;
import com.tuya.smart.map.mvp.view.IMapView;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

import unnamed.EmptyMapModel;
import unnamed.HomeBusiness;
import unnamed.LoadingDialogUtils;
import unnamed.LocationBoolRes;
import unnamed.LocationStringRes;
import unnamed.MapEvent;
import unnamed.MapParamsBuilder;
import unnamed.MetaDataUtils;
import unnamed.ServiceLocator;
import unnamed.ServiceManager;
import unnamed.ToastUtil2;

public abstract class BaseMapPresenter<V> extends BasePresenter {
    public final Context mContext;
    /**
     * Set only in the constructor; if no backend service is registered it falls back to an
     * EmptyMapModel instead of null, so most forwarding methods call it without a null check.
     */
    public IMapModel<V> mMapModel;
    public final IMapView mapView;
    
    /**
     * Replaced on each updateLocation call and notified once the update finishes: either at once,
     * when the server needs no device work, or later through handleOperateStatus on status 2.
     */
    public OnResultListener mResultListener;
    /**
     * Null until a message with what 10 arrives; while null, getCurrentZoom returns -1 and
     * reportDistance does nothing.
     */
    public MapEvent mCurrentLocation = null;
    public HomeBusiness mApi;
    /**
     * Set only when updateLocation's result is false, so requestOperateStatus polls the id of the
     * latest update that needs follow-up.
     */
    public long mOperateId = 0L;
    /**
     * Start of the polling window that checkUpdateTimeout measures; onDestroy resets it to 0.
     */
    public long mLastUpdateTime = 0L;

    /**
     * One shared instance, so removeCallbacksAndMessages(null) in onDestroy also cancels a poll
     * that is already posted.
     */
    public final Runnable mOperateStateTask = this::requestOperateStatus;



    public float getCurrentZoom(){
        return mCurrentLocation == null ? -1f : mCurrentLocation.zoom;

    }
    /**
     * Foreign accounts get the Huawei model when the package's is_huawei_pkg flag is set, and
     * Google otherwise; other accounts take the AMap-first default. The create* factories run
     * before any subclass field initialisers, because Java runs this super constructor first.
     */
    public BaseMapPresenter(Context context, IMapView mapView) {
        super(context);
        mContext = context;
        boolean isHuaweiPack = context.getResources().getBoolean(LocationBoolRes.is_huawei_pkg);
        if(TuyaBaseSdk.isForeignAccount()){
//            海外账号返回华为或Google地图
            if(isHuaweiPack){
                mMapModel = createHuaweiMapModel();
            }else{
                mMapModel = createGoogleMapModel();
            }
        }else{
            mMapModel = createDefaultMapModel();
        }
        if (mMapModel == null) {
            mMapModel = new EmptyMapModel<V>();
            ToastUtil2.showToast(context, context.getString(LocationStringRes.location_map_key_null));
        }
        this.mapView = mapView;
    }


    /**
     * Each factory may return null; the constructor then falls back to EmptyMapModel and shows the
     * missing-key toast.
     */
    @Nullable
    public abstract IMapModel<V> createAmapModel(@NonNull AbsAmapService absAmapService);
    @Nullable
    public abstract IMapModel<V> createGoogleModel(@NonNull AbsGoogleMapService googleMapService);
    @Nullable
    public abstract IMapModel<V> createHuaweiModel(@NonNull AbsHWmapService hwMapService);

    /**
    * @Description 根据经纬度获取国家和城市
    * @Param [locationInfo, onGoogleAddressCityListener]
    * @return void
    **/
    public void requestCityByLocation(LocationInfo locationInfo,OnGoogleAddressCityListener onGoogleAddressCityListener) {
        mMapModel.requestAddressCity(locationInfo, onGoogleAddressCityListener);
    }
    /**
     * @param centerPoint
     * @description 上报距离信息
     */
    public void reportDistance(Point centerPoint) {
        if (null == mapView) {
            return;
        }
        if(centerPoint == null){
            return;
        }
        if(mCurrentLocation == null){
            return;
        }
        if(mMapModel == null){
            return;
        }
        TuyaLatLonPoint geographPt=mMapModel.screenToLatLon(centerPoint);
        if(geographPt==null)return ;
        TuyaLatLonPoint latLonPoint = new TuyaLatLonPoint(mCurrentLocation.latitude,mCurrentLocation.longitude);
        double distance = mMapModel.calculateDistance(latLonPoint, geographPt);
        mapView.onDistanceChanged(distance);
    }

    /**
     * True only when the package info is found and the AMap meta-data key is absent or empty; a
     * NameNotFoundException gives false.
     */
    public boolean isAmapKeyMissing() {
        try {
            ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            if (ai == null) {
                return false;
            } else {
                String key = ai.metaData == null ? null : ai.metaData.getString("com.amap.api.v2.apikey");
                return TextUtils.isEmpty(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A value of "error" counts as missing, the same as an empty or absent value; the meta-data is
     * read once for each check.
     */
    public boolean isGoogleKeyMissing() {
        return TextUtils.equals(MetaDataUtils.getMetaData("google_maps_key", mContext), "error")
                || TextUtils.isEmpty(MetaDataUtils.getMetaData("google_maps_key", mContext));
    }

    /**
     * Reads the API key from the AGConnect config through the application context instead of
     * mContext.
     */
    public boolean isHuaweiKeyMissing(){
       return TextUtils.isEmpty(AGConnectServicesConfig.fromContext(ServiceLocator.getAppContext()).getString("client/api_key"));
    }

    public LocationInfo getLocationInfo() {
        return mMapModel.getLocationInfo();
    }

    @Nullable
    public V getMapData() {
        return mMapModel.getMapData();
    }

    /**
     * Safe to call before the map loads; it is false while the model reports not ready.
     */
    public boolean isMapReady() {
        return mMapModel != null && mMapModel.isMapReady();
    }

    /**
     * Each call makes a new HomeBusiness, and requestOperateStatus later polls through it. The
     * loading dialog is shown before the request, and every path that ends the flow hides it.
     */
    public void updateLocation(LocationInfo locationInfo, long operateId, String locationName, String locationUrl, OnResultListener resultListener) {
        mApi = new HomeBusiness();
        mResultListener = resultListener;
        // 显示加载框
        initLocationService();
        // 尝试更新
        mApi.updateHomeLocation(locationInfo, operateId, locationName, locationUrl, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                hideLoading();
                if (bizResponse == null) {
                    return;
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                // False means the update needs follow-up, so polling starts. True or null finishes
                // at once.
                if (bizResult != null && !bizResult) {
                    // Both values must be set before polling: requestOperateStatus sends
                    // mOperateId, and checkUpdateTimeout counts 30 s from mLastUpdateTime.
                    mOperateId = operateId;
                    mLastUpdateTime = System.currentTimeMillis();
                    // operate_status 1表示需要下发位置 ， 2表示操作完成 ， 3表示操作异常
                    requestOperateStatus();
                } else {
                    hideLoading();
                    if (mResultListener != null) {
                        mResultListener.onComplete();
                    }
                }
            }
        });
    }

    /**
     * 检查GPS并定位
     */
    public void checkGpsAndLocate() {
        // Only the GPS provider is checked; when it is off, the view is told and no location
        // request starts.
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isGpsOpen) {
            mapView.onGpsDisabled();
        } else {
            mMapModel.startLocation();
        }
    }
    public void applyLocation(MapEvent mapEvent, boolean autoLocation) {
        mMapModel.applyLocation(mapEvent, autoLocation);
    }


    /**
     * Params are set before onCreate so the model is created with them.
     */
    public void restoreState(Bundle savedInstanceState, MapParamsBuilder mapParamsBuilder) {
        mMapModel.setMapParams(mapParamsBuilder);
        mMapModel.onCreate(savedInstanceState);
    }

    /**
     * Null or 1 keeps polling while the window is open, 2 completes and hides the loading dialog,
     * and 3 shows the error dialog. Any other value does nothing, so polling stops.
     */
    public final void handleOperateStatus(Integer operateStatus) {
        if (operateStatus == null || operateStatus == 1) { // 需要位置处理
            checkUpdateTimeout();
        } else if (operateStatus == 2) {// 位置处理完成
            if (mResultListener != null) {
                mResultListener.onComplete();
            }
            hideLoading();
        } else if (operateStatus == 3) { // 位置处理失败
            showLocationUpdateError();
        }
    }

    public void onLowMemory() {
        mMapModel.onLowMemory();
    }

    /**
     * Passes the bundle to the model's saveInstanceState.
     */
    public void initMap(Bundle savedInstanceState) {
        mMapModel.saveInstanceState(savedInstanceState);
    }


    /**
     * The handler is created lazily because onDestroy sets it to null; checkUpdateTimeout needs it
     * to post the next poll. A failure with no response shows the error dialog, and any other
     * failure is treated like status 1.
     */
    public void requestOperateStatus() {
        if (mHandler == null) {
            mHandler = new SafeHandler();
        }
        mApi.getOperateStatus(mOperateId, 6, new Business.ResultListener<Integer>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Integer bizResult, String apiName) {
                if (bizResponse == null) {
                    showLocationUpdateError();
                    return;
                }
                checkUpdateTimeout();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Integer bizResult, String apiName) {
                handleOperateStatus(bizResult);
            }
        });

    }

    public void refreshMap() {
        mMapModel.refreshMap();
    }

    public void setCityName(String cityName) {
        mMapModel.setCityName(cityName);
    }

    /**
     * Polls every 5 s while less than 30 s have passed since the update. Example: the update is
     * accepted at t=0, and status 1 answers at about 0, 5, 10, 15, 20 and 25 s each post another
     * poll. The check after the 30 s mark shows the timeout dialog. Request latency stretches each
     * step.
     */
    public final void checkUpdateTimeout() {
        if (System.currentTimeMillis() - mLastUpdateTime < 30 * 1000) {
            mHandler.postDelayed(mOperateStateTask, 5000);
        } else {
            showLocationUpdateTimeout();
        }
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        mMapModel.setLocationInfo(locationInfo);
    }

    /**
     * 显示加载框
     */
    public final void initLocationService() {
        LoadingDialogUtils.showLoading(mContext);
    }

    /**
     * Hides the loading dialog before the dialog is shown, so the two never stack.
     */
    public final void showLocationUpdateTimeout() {
        hideLoading();
        FamilyDialogUtils.showTipDialog(mContext, mContext.getString(LocationStringRes.wiser_location_update_timeout_title), mContext.getString(LocationStringRes.wiser_location_update_timeout_content));
    }

    public final void showLocationUpdateError() {
        hideLoading();
        FamilyDialogUtils.showTipDialog(mContext, mContext.getString(LocationStringRes.wiser_location_update_error_title), mContext.getString(LocationStringRes.wiser_location_update_error_content));
    }

    public void setAddress(TuyaLatLonAddress tuyaGoogleLatLonAddress) {
        mMapModel.setAddress(tuyaGoogleLatLonAddress);
    }

    public final void hideLoading() {
        LoadingDialogUtils.hideLoading();
    }

    /**
     * Each case casts msg.obj to Result and its obj to the type the view expects. After the
     * switch, the message is always passed to super.handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 9:
                Result latLngResult = (Result) msg.obj;
                mapView.onLatLngResult((MapEvent) latLngResult.obj);
                break;
            case 7:
                Result locationResult = (Result) msg.obj;
                mapView.onLocationResult((Boolean) locationResult.obj);
                break;
            case 8:
                Result geofenceResult = (Result) msg.obj;
                mapView.onGeofenceResult((List) geofenceResult.obj);
                break;
            case 3:
                mapView.onGeofenceChanged();
                break;
            case 12:
                Result resultMapEvent = (Result) msg.obj;
                mapView.onCameraChangeFinish((MapEvent) resultMapEvent.obj);
                break;
            case 4:
                mapView.onViewChanged();
                break;
            case 5:
                // Builds a label such as "<radius text>: 120<meter text>" straight from the result
                // value.
                Result radiusResult = (Result) msg.obj;
                mapView.updateGeofenceRadius(mContext.getResources().getString(LocationStringRes.ty_geofence_radius) + ": " + radiusResult.obj + mContext.getResources().getString(LocationStringRes.ty_geofence_meter));
                break;
            // Codes 1 and 6 both update the level text; a null value is shown as an empty string.
            case 1:
            case 6:
                Result levelResult = (Result) msg.obj;
                if (levelResult.obj == null) {
                    mapView.updateMapLevel("");
                } else {
                    mapView.updateMapLevel((String) levelResult.obj);
                }
                break;
            case 10:
                Result locationChangeResult = (Result) msg.obj;
                // Only this case checks the Result for null; it also caches the location for
                // reportDistance and getCurrentZoom.
                if (locationChangeResult != null) {
                    mCurrentLocation = (MapEvent) locationChangeResult.obj;
                    mapView.onLocationChanged(mCurrentLocation);
                }
                break;
            case 2:
                mapView.onDragging();
                break;
            case 11:
                Result markerResult = (Result) msg.obj;
                mapView.onMarkerAdded((ITuyaMapMarker) markerResult.obj);
                break;
            case 13:
                Result levelUnitResult = (Result) msg.obj;
                if (levelUnitResult.obj == null) {
                    mapView.updateMapLevelUnit("");
                } else {
                    mapView.updateMapLevelUnit((String) levelUnitResult.obj);
                }
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * @param tuyaLatLonPoint
     * @param onTuyaMapTimeZoneListener
     * @description 根据经纬度获取时区
     */
    public void requestTimeZone(TuyaLatLonPoint tuyaLatLonPoint, OnTuyaTimeZoneListener onTuyaMapTimeZoneListener) {
        mMapModel.requestTimeZone(tuyaLatLonPoint, onTuyaMapTimeZoneListener);
    }

    public void setZoomLevel(float zoomLevel, boolean isInit) {
        mMapModel.setZoomLevel(zoomLevel, isInit);
    }

    /**
     * 释放资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapModel.onDestroy();
        if (mApi != null) {
            mApi.onDestroy();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mLastUpdateTime = 0L;
    }

    public void onResume() {
        mMapModel.onResume();
    }

    public void onPause() {
        mMapModel.onPause();
    }

    /**
     * When the AMap service is registered it is used even if its key is missing, which only shows
     * a toast; Google is tried only when no AMap service exists.
     */
    public final IMapModel<V> createDefaultMapModel() {
        // 先获取高德
        AbsAmapService absAmapService = (AbsAmapService) ServiceManager.getInstance().findService(AbsAmapService.class.getName());
        if (absAmapService != null) {
            if (isAmapKeyMissing()) {
                ToastUtil2.showToast(mContext, mContext.getString(LocationStringRes.location_map_key_null));
            }
            // 有高德取高德没有再取google
            return createAmapModel(absAmapService);
        } else {
            return createGoogleMapModel();
        }
    }

    /**
     * Returns null when no Google service is registered, which leads the constructor to use
     * EmptyMapModel.
     */
    public final IMapModel<V> createGoogleMapModel() {
        AbsGoogleMapService absGoogleMapService = (AbsGoogleMapService) ServiceManager.getInstance().findService(AbsGoogleMapService.class.getName());
        if (absGoogleMapService != null) {
            if (isGoogleKeyMissing()) {
                ToastUtil2.showToast(mContext, mContext.getString(LocationStringRes.location_map_key_null));
            }
            return createGoogleModel(absGoogleMapService);
        }

        return null;
    }
    /**
     * Same pattern for Huawei: a missing key only shows a toast, and a missing service returns
     * null.
     */
    public final IMapModel<V> createHuaweiMapModel() {
        AbsHWmapService absHWMapService = (AbsHWmapService) ServiceManager.getInstance().findService(AbsHWmapService.class.getName());
        if (absHWMapService != null) {
            if (isHuaweiKeyMissing()) {
                ToastUtil2.showToast(mContext, mContext.getString(LocationStringRes.location_map_key_null));
            }
            return createHuaweiModel(absHWMapService);
        }
        return null;
    }

    /**
     * Called with no arguments once a location update finishes without error or timeout.
     */
    public interface OnResultListener {
        /**
         * 成功的回调
         */
        void onComplete();

    }


}
