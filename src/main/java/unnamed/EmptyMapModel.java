package unnamed;

import android.graphics.Point;
import android.os.Bundle;

import com.tuya.smart.map.OnGoogleAddressCityListener;
import com.tuya.smart.map.OnTuyaTimeZoneListener;
import com.tuya.smart.map.bean.LocationInfo;
import com.tuya.smart.map.bean.TuyaLatLonAddress;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.mvp.model.IMapModel;

/**
 * The map model used when no map service is installed: there is no map to show, so it shows
 * nothing, is never ready, and only keeps the location it is given.
 */
public class EmptyMapModel<V> implements IMapModel<V> {
    private LocationInfo locationInfo;

    @Override
    public void requestAddressCity(LocationInfo locationInfo, OnGoogleAddressCityListener listener) {
    }

    @Override
    public TuyaLatLonPoint screenToLatLon(Point point) {
        return null;
    }

    @Override
    public double calculateDistance(TuyaLatLonPoint from, TuyaLatLonPoint to) {
        return 0;
    }

    @Override
    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    @Override
    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    @Override
    public V getMapData() {
        return null;
    }

    @Override
    public boolean isMapReady() {
        return false;
    }

    @Override
    public void startLocation() {
    }

    @Override
    public void applyLocation(MapEvent mapEvent, boolean autoLocation) {
    }

    @Override
    public void setMapParams(MapParamsBuilder mapParamsBuilder) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void saveInstanceState(Bundle outState) {
    }

    @Override
    public void refreshMap() {
    }

    @Override
    public void setCityName(String cityName) {
    }

    @Override
    public void setAddress(TuyaLatLonAddress address) {
    }

    @Override
    public void requestTimeZone(TuyaLatLonPoint point, OnTuyaTimeZoneListener listener) {
    }

    @Override
    public void setZoomLevel(float zoomLevel, boolean isInit) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onDestroy() {
    }
}
