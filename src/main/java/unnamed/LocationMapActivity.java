/*
 * A map screen that gates location behind runtime permission and the device's location service.
 * onCreate builds MapModelPresenter, adds its map fragment and restores its state, then requests
 * coarse and fine location unless one of them is already granted. Once a permission is held,
 * onResume and onRequestPermissionsResult both run initLocationFlow. That flow resumes and
 * refreshes the map, or, with the location service off, shows a dialog leading to system settings.
 * Declining any of these dialogs finishes the activity, and the IMapView callbacks and view hooks
 * are left empty for subclasses to fill in.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tuya.smart.map.bean.TuyaLatLonAddress;
import com.tuya.smart.map.inter.ITuyaMapMarker;
import com.tuya.smart.map.mvp.view.IMapView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

public class LocationMapActivity extends BaseActivity implements IMapView {

    /**
     * Limits the location confirm dialog to once per activity instance. It is reset only in
     * onDestroy, so coming back from a pause or from settings does not show the dialog again.
     */
    public boolean locationDialogShown = false;
    /**
     * Stops the location-service dialog from stacking. It is cleared in onPause, so the dialog can
     * show again when the user returns with location still off.
     */
    private boolean locationServiceDialogShowing = false;
    public RelativeLayout contentLayout;
    public MapModelPresenter mapPresenter;

    /**
     * Read through isNeedLocation, which buildMapParams and both confirm paths use to decide
     * whether to refresh the map.
     */
    public boolean needLocation = true;


    /**
     * Reads the app label through the package's labelRes. Any failure is logged and leaves the
     * empty string, which then appears in the dialog messages as the app name.
     */
    private synchronized String getAppName(Context context) {
        String appName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return appName;
    }

    private boolean showLocationConfirmDialog() {
        // Returns the boolean from PermissionDialogs as it is. Confirming stores true under the
        // "wiser_location_dialog" key, then resumes the presenter and refreshes the map;
        // cancelling closes the activity.
        return PermissionDialogs.requestLocationPermission(this, new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onCancelClick() {
                finish();
            }

            @Override
            public void onConfirmClick() {
                KeyValueStore.putBoolean("wiser_location_dialog", true);
                mapPresenter.onResume();
                if (isNeedLocation()) {
                    mapPresenter.refreshMap();
                }
            }
        });
    }

    @Override
    public void onLatLngResult(MapEvent mz) {

    }

    @Override
    public void onViewChanged() {
        finish();
    }

    @Override
    public void onGpsDisabled() {
        showLocationServiceDialog();
    }

    @Override
    public void onMarkerAdded(ITuyaMapMarker marker) {

    }

    @Override
    public void updateGeofenceRadius(String uid) {

    }

    @Override
    public void updateMapLevel(String addr) {

    }

    @Override
    public void updateMapLevelUnit(String addr) {

    }

    @Override
    public void onGeofenceResult(List markersList) {

    }

    @Override
    public void onLocationResult(Boolean canCompressMark) {

    }

    @Override
    public void onGeofenceChanged() {

    }

    @Override
    public void onDragging() {

    }

    @Override
    public void onCameraChangeFinish(MapEvent mz) {

    }

    @Override
    public void onLocationChanged(MapEvent mz) {

    }

    @Override
    public void onDistanceChanged(double mkara) {

    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initListener();
    }

    /** Hooks of the map screens built on this one: listeners are set once their views exist. */
    public void initListener() {
    }

    public void showLocationAddress(String address) {
    }

    public void showCityName(String cityName) {
    }

    public void showAddressList(List<TuyaLatLonAddress> addresses) {
    }

    public void updateNextState(boolean ready) {
    }

    public void onOverSeaChecked(boolean isOverSea) {
    }

    public void onMapReady() {
    }

    /**
     * 是否定位，默认是定位
     *
     * @return true 定位，false 表现不定位
     */
    public boolean isNeedLocation() {
        return needLocation;
    }

    /**
     * 构建MapParams
     *
     * @return MapParams
     */
    public MapParamsBuilder buildMapParams() {
        return MapParamsBuilder.create()
                .setNeedLocation(isNeedLocation());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 223 is 0xdf, the request code used when opening the location source settings. Only an OK
        // result rechecks GPS and locates.
        if (requestCode == 223) {
            if (resultCode == Activity.RESULT_OK) {
                mapPresenter.checkGpsAndLocate();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapPresenter.onDestroy();
        locationDialogShown = false;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (null != mapPresenter) {
            mapPresenter.onLowMemory();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapPresenter.onPause();
        locationServiceDialogShowing = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the coarse-location code is handled. The request also asks for fine location, but
        // only the first result is checked.
        if (requestCode == REQUEST_CODE_ACCESS_COARSE_LOCATION) {
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // When a rationale may still be shown, the user simply declined, so a toast
                // explains and the screen closes. When it may not, as after a permanent denial,
                // the settings dialog is offered instead.
                if (shouldShowRequestPermissionRationale(permissions[0])) {
                    ToastUtil2.showToast(this, LocationStringRes.ty_request_location_permission_fail);
                    finish();
                } else {
                    showPermissionSettingsDialog();
                }
            } else {
                // Reached on a grant and also on an empty result array, which Android returns when
                // the request is interrupted.
                initLocationFlow();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Either permission is enough. onResume restarts the flow on every return to the screen,
        // including after the permission dialog closes, so initLocationFlow can run twice in a row
        // and depends on its flags to avoid repeats.
        int locationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int fineLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (PackageManager.PERMISSION_GRANTED == locationPermission ||
                PackageManager.PERMISSION_GRANTED == fineLocationPermission) {
            initLocationFlow();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // outState is handed to the presenter's initMap; onCreate later passes the restored bundle
        // to restoreState.
        mapPresenter.initMap(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes5.map_activity);
        contentLayout = (RelativeLayout) findViewById(IdRes2.rl_content);
        // Order matters here: the presenter must exist before initMapFragment asks it for map
        // data, and restoreState needs the params from buildMapParams.
        mapPresenter = new MapModelPresenter(this, this);
        initMapFragment();
        mapPresenter.restoreState(savedInstanceState, buildMapParams());
        checkLocationPermission();
    }


    public boolean checkLocationPermission() {
        int fineLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int locationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        // Permission is requested only when neither coarse nor fine is granted. The answer arrives
        // in onRequestPermissionsResult under code 0x0a (10).
        if (PackageManager.PERMISSION_GRANTED != locationPermission
                && fineLocationPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_CODE_ACCESS_COARSE_LOCATION);
            return false;
        } else {
            return true;
        }
    }

    public final boolean isLocationEnabled() {
        return LocationUtils.isLocationEnabled((LocationManager) getSystemService(Context.LOCATION_SERVICE));
    }

    private static final int REQUEST_CODE_ACCESS_COARSE_LOCATION = 0x0a;

    public void initLocationFlow() {
        // With location on, the presenter resumes, the map refreshes if needed, and the confirm
        // dialog appears at most once. With location off, the service dialog is shown, and that
        // dialog guards itself against repeats.
        if (isLocationEnabled()) {
            mapPresenter.onResume();
            if (isNeedLocation()) {
                mapPresenter.refreshMap();
            }
            if (!locationDialogShown) {
                showLocationConfirmDialog();
            }
            locationDialogShown = true;

        } else {
            showLocationServiceDialog();
        }
    }

    public final void initMapFragment() {
        // The "map" tag check keeps a recreated activity, whose fragment manager already holds the
        // fragment, from adding a second copy. Nothing is added when the presenter has no map
        // data.
        if (getSupportFragmentManager().findFragmentByTag("map") == null) {
            if (mapPresenter.getMapData() != null) {
                getSupportFragmentManager().beginTransaction()
                        .add(IdRes2.rl_map, mapPresenter.getMapData(), "map")
                        .show(mapPresenter.getMapData())
                        .commit();
            }
        }
    }

    public void showLocationServiceDialog() {
        if (locationServiceDialogShowing) {
            return;
        }
        locationServiceDialogShowing = true;
        String appName = getAppName(this);
        FamilyDialogUtils.i(this, getString(LocationStringRes.location_permission_title),
                getString(LocationStringRes.location_permission_detail_android, appName)
                , getString(LocationStringRes.ty_confirm), getString(LocationStringRes.ty_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onCancelClick() {
                        finish();
                    }

                    @Override
                    public void onConfirmClick() {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // 0xdf is 223, the code onActivityResult waits for.
                        startActivityForResult(intent, 0xdf);
                    }
                });
    }

    public void showPermissionSettingsDialog() {
        String appName = getAppName(this);
        FamilyDialogUtils.i(this, getString(LocationStringRes.ty_gprs_locate)
                , getString(LocationStringRes.ty_request_fail_to_open, appName)
                , getString(LocationStringRes.ty_confirm)
                , getString(LocationStringRes.ty_cancel)
                , new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onCancelClick() {
                        finish();
                    }

                    @Override
                    public void onConfirmClick() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        PackageManager packageManager = getPackageManager();
                        // Settings open only if some activity resolves the intent; the activity
                        // finishes in both cases.
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivity(intent);
                        }
                        finish();
                    }
                });
    }
}
