// Stand-in for the Google map module's map model (see GoogleMapServiceImpl): a plain map, not the Google Maps
// renderer. It keeps the place at the map's centre on the Web Mercator plane of map tiles (256 dp a world at
// zoom 0), which the user moves by dragging the map, by the phone's location or by a picked address. Each move
// goes to the presenter (message 10), and the place's address is asked of the Google geocode web service
// (GoogleMapBusiness, at base_map_url) for the screen (IMapView.showLocationAddress). Text typed in the screen's
// search box is looked up with Places (IMapView.showAddressList).
package com.tuya.smart.map.google;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.map.OnGoogleAddressCityListener;
import com.tuya.smart.map.OnTuyaTimeZoneListener;
import com.tuya.smart.map.bean.LocationInfo;
import com.tuya.smart.map.bean.TuyaLatLonAddress;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.google.busniess.GoogleMapBusiness;
import com.tuya.smart.map.mvp.model.IMapModel;
import com.tuya.smart.map.mvp.view.IMapView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.MapEvent;
import unnamed.MapParamsBuilder;
import unnamed.MetaDataUtils;

public class GoogleMapModel extends BaseModel implements IMapModel<Fragment> {
    private final GoogleMapBusiness business = new GoogleMapBusiness();
    private final MapFragment fragment = new MapFragment();
    private MapParamsBuilder params = MapParamsBuilder.create();
    private LocationInfo location = new LocationInfo();
    private float zoom = 15f;
    private String searchText;

    public GoogleMapModel(Context context, SafeHandler handler) {
        super(context, handler);
        fragment.model = this;
    }

    /** Moves the centre to the point; without a given address, the geocode service's comes once found. */
    void moveTo(double lat, double lng, String address) {
        LocationInfo moved = new LocationInfo();
        moved.setLat(lat);
        moved.setLng(lng);
        moved.setAddress(address);
        location = moved;
        fragment.redraw();
        resultSuccess(10, new MapEvent().setLatitude(lat).setLongitude(lng).setZoom(zoom));
        if (address != null) {
            showAddress(address);
            return;
        }
        business.getAddressByLatLng(new LatLng(lat, lng), found -> mHandler.post(() -> {
            // An answer for a place the map has left is dropped.
            if (location == moved) {
                moved.setAddress(found);
                showAddress(found);
            }
        }));
    }

    private void showAddress(String address) {
        if (mContext instanceof IMapView) {
            ((IMapView) mContext).showLocationAddress(address);
        }
    }

    /** The point that lies the given pixels right of and below the centre. */
    TuyaLatLonPoint offset(float dx, float dy) {
        double world = 256 * mContext.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
        double sin = Math.sin(Math.toRadians(location.getLat()));
        double x = (location.getLng() + 180) / 360 * world + dx;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world + dy;
        double lng = ((x / world * 360) % 360 + 360) % 360 - 180;
        return new TuyaLatLonPoint(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world)))), lng);
    }

    @Override
    public void requestAddressCity(LocationInfo locationInfo, OnGoogleAddressCityListener listener) {
        business.getCityByLatLng(new LatLng(locationInfo.getLat(), locationInfo.getLng()),
                city -> mHandler.post(() -> listener.onCityResult(city)));
    }

    @Override
    public TuyaLatLonPoint screenToLatLon(Point point) {
        View map = fragment.getView();
        if (point == null || map == null || map.getWidth() == 0) {
            return null;
        }
        return offset(point.x - map.getWidth() / 2f, point.y - map.getHeight() / 2f);
    }

    @Override
    public double calculateDistance(TuyaLatLonPoint from, TuyaLatLonPoint to) {
        float[] metres = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, metres);
        return metres[0];
    }

    @Override
    public LocationInfo getLocationInfo() {
        return location;
    }

    @Override
    public void setLocationInfo(LocationInfo locationInfo) {
        location = locationInfo;
        fragment.redraw();
    }

    @Override
    public Fragment getMapData() {
        return fragment;
    }

    @Override
    public boolean isMapReady() {
        return fragment.getView() != null;
    }

    /** The phone's last known location, when the app may read it. */
    @Override
    public void startLocation() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location here = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (here == null) {
                here = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (here != null) {
                moveTo(here.getLatitude(), here.getLongitude(), null);
            }
        } catch (SecurityException noPermission) {
            // Without the location permission the map stays where it is.
        }
    }

    @Override
    public void applyLocation(MapEvent mapEvent, boolean autoLocation) {
        if (mapEvent.zoom >= 0) {
            zoom = mapEvent.zoom;
        }
        moveTo(mapEvent.latitude, mapEvent.longitude, null);
    }

    @Override
    public void setMapParams(MapParamsBuilder mapParamsBuilder) {
        params = mapParamsBuilder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (params.needLocation) {
            startLocation();
        }
    }

    @Override
    public void saveInstanceState(Bundle outState) {
    }

    @Override
    public void refreshMap() {
        startLocation();
    }

    /** The screen's search box: the places that Places finds for the text, each with its point, go to its list. */
    @Override
    public void setCityName(String cityName) {
        String text = cityName == null ? "" : cityName.trim();
        String key = MetaDataUtils.getMetaData("google_maps_key", mContext);
        searchText = text;
        if (text.isEmpty() || key == null) {
            return;
        }
        if (!Places.isInitialized()) {
            Places.initialize(mContext.getApplicationContext(), key);
        }
        PlacesClient client = Places.createClient(mContext);
        client.findAutocompletePredictions(FindAutocompletePredictionsRequest.builder().setQuery(text).build()).addOnSuccessListener(found -> {
            List<AutocompletePrediction> predictions = found.getAutocompletePredictions();
            List<Task<FetchPlaceResponse>> points = new ArrayList<>();
            for (AutocompletePrediction prediction : predictions) {
                points.add(client.fetchPlace(FetchPlaceRequest.builder(prediction.getPlaceId(),
                        Collections.singletonList(Place.Field.LAT_LNG)).build()));
            }
            Tasks.<FetchPlaceResponse>whenAllSuccess(points).addOnSuccessListener(places -> {
                // The answer for a text that has since changed is dropped.
                if (!text.equals(searchText) || !(mContext instanceof IMapView)) {
                    return;
                }
                List<TuyaLatLonAddress> rows = new ArrayList<>();
                for (int i = 0; i < places.size(); i++) {
                    LatLng point = places.get(i).getPlace().getLatLng();
                    if (point != null) {
                        rows.add(new TuyaLatLonAddress(point.latitude, point.longitude, predictions.get(i).getFullText(null).toString()));
                    }
                }
                ((IMapView) mContext).showAddressList(rows);
            });
        });
    }

    @Override
    public void setAddress(TuyaLatLonAddress address) {
        moveTo(address.latitude, address.longitude, address.getAddress());
    }

    @Override
    public void requestTimeZone(TuyaLatLonPoint point, OnTuyaTimeZoneListener listener) {
        business.getTimeZoneByLatLng(point, zone -> mHandler.post(() -> listener.onTimeZoneResult(zone)));
    }

    @Override
    public void setZoomLevel(float zoomLevel, boolean isInit) {
        zoom = zoomLevel;
        fragment.redraw();
        resultSuccess(10, new MapEvent().setLatitude(location.getLat()).setLongitude(location.getLng()).setZoom(zoom));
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
        business.onDestroy();
    }

    /** The map on the screen. */
    public static class MapFragment extends Fragment {
        GoogleMapModel model;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new MapView(inflater.getContext(), model);
        }

        void redraw() {
            if (getView() != null) {
                getView().invalidate();
            }
        }
    }

    /** A plain map: the marker and the coordinates of the centre on a land-coloured ground; a drag moves the centre. */
    static class MapView extends View {
        private final GoogleMapModel model;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;
        private float downX;
        private float downY;

        MapView(Context context, GoogleMapModel model) {
            super(context);
            this.model = model;
            density = getResources().getDisplayMetrics().density;
            paint.setTextSize(14 * density);
            setBackgroundColor(0xFFE3EBDD);
            setContentDescription("Map");
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float x = getWidth() / 2f;
            float y = getHeight() / 2f;
            Bitmap marker = model.params.locationMarker;
            if (marker != null) {
                canvas.drawBitmap(marker, x - marker.getWidth() / 2f, y - marker.getHeight(), paint);
            } else {
                paint.setColor(0xFFD93025);
                canvas.drawCircle(x, y, 8 * density, paint);
            }
            paint.setColor(0xFF202124);
            canvas.drawText(String.format(Locale.ROOT, "%.5f, %.5f", model.location.getLat(), model.location.getLng()),
                    16 * density, getHeight() - 16 * density, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP && (event.getX() != downX || event.getY() != downY)) {
                TuyaLatLonPoint centre = model.offset(downX - event.getX(), downY - event.getY());
                model.moveTo(centre.latitude, centre.longitude, null);
            }
            return true;
        }
    }
}
