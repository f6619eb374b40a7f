/*
 * Hosts a map screen where the user picks a location, optionally resizing a draggable geofence
 * circle, and hands the chosen point back to the code that opened it. All map work and every
 * lifecycle event go to a lazily built MapModelPresenter, which reports back through the IMapView
 * callbacks here. onCreate prepares the map parameters before the views, so the presenter has its
 * state restored before initViews reads its map fragment and readiness. A location can come from
 * the start intent, from the address search screen (request code 1) or from permission-gated
 * locating; onLocationChanged keeps the latest one for the toolbar's confirm action.
 */
package com.tuya.smart.map.generalmap.ui

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Point
import android.os.Bundle
import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.map.bean.TuyaLatLonAddress
import com.tuya.smart.map.bean.TuyaMapResult
import com.tuya.smart.map.generalmap.R
import com.tuya.smart.map.generalmap.widget.TuyaMapDraggableGeofenceCircle
import com.tuya.smart.map.generalmap.widget.TuyaMapMarkerInfoWindow
import com.tuya.smart.map.generalmap.widget.TuyaMapSearchView
import com.tuya.smart.map.inter.ITuyaMapMarker
import com.tuya.smart.map.mvp.view.IMapView
import com.tuya.smart.map.starter.TuyaMapStarter
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.widget.common.dialog.TYCommonDialog
import com.tuya.smart.widget.common.dialog.api.ITYCommonDialog
import com.tuya.smart.widget.common.toolbar.TYCommonToolbar
import com.tuya.smart.widget.common.toolbar.bean.TextType
import com.tuya.smart.widget.common.toolbar.bean.ToolbarActionType
import com.tuya.smart.widget.common.toolbar.bean.ToolbarBean
import com.tuya.tyutils.callback.InnerRationaleCallbacks
import com.tuya.tyutils.callback.PermissionDialog
import com.tuya.tyutils.callback.PermissionListener
import kotlin.math.log2
import unnamed.ActivityNavigator2
import unnamed.ActivityTransition2
import unnamed.AppUtils
import unnamed.BaseActivity
import unnamed.MapEvent
import unnamed.MapModelPresenter
import unnamed.MapParamsBuilder
import unnamed.PermissionRequest
import unnamed.StatusBarHelper
import unnamed.ToastBuilderImpl
import unnamed.ViewVisibilityUtils

class TuyaMapActivity : BaseActivity(), IMapView {

    /**
     * Built on first use, which is the restoreState call in initMap during onCreate, so later
     * lifecycle forwards all reach the same instance.
     */
    private val presenter by lazy { MapModelPresenter(this, this) }
    private var toolbar: TYCommonToolbar? = null
    private var searchView: TuyaMapSearchView? = null

    private var markerInfoWindow: TuyaMapMarkerInfoWindow? = null
    private var geofenceCircle: TuyaMapDraggableGeofenceCircle? = null

    /**
     * Set only by onLocationChanged; confirmLocation refuses to finish while it is still null.
     */
    private var tuyaMapLocation: MapEvent? = null
    /**
     * Both coarse and fine location must be held before locating starts, in initMap and in
     * locateWithPermission alike.
     */
    private val permissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * A null address is shown as an empty search text, and the info window is hidden for null or
     * empty text and shown otherwise.
     */
    override fun showLocationAddress(address: String?) {
        searchView?.text = address ?: ""
        markerInfoWindow?.run {
            this.info = address ?: ""
            if (address.isNullOrEmpty()) {
                this.hide()
            } else {
                this.show()
            }
        }
    }

    fun onAddressChanged(address: String?) {

    }

    override fun updateGeofenceRadius(radius: String?) {

    }

    /**
     * Only a successful result for request code 1 is used, the code passed when initSearchView
     * starts the address search. The chosen point keeps the current zoom, so picking an address
     * moves the map without zooming.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK)
            return
        if (requestCode == 1) {
            val result = TuyaMapSearchAddressActivity.getResult(data)
            if (result != null) {
                val location = MapEvent()
                    .setLatitude(result.latitude)
                    .setLongitude(result.longitude)
                    .setZoom(presenter.currentZoom)
                presenter.applyLocation(location, true)
            }
        }
    }

    /**
     * Colours the status bar with the theme's b2 colour and picks mode 0 when that colour is
     * light, otherwise 1.
     */
    override fun initSystemBarColor() {
        TyTheme.apply {
            StatusBarHelper.setStatusBarColor(this@TuyaMapActivity, b2)
            StatusBarHelper.setStatusBarMode(this@TuyaMapActivity, if (isLightColor(b2)) 0 else 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ty_map_activity)
        initMap(savedInstanceState)
        initViews()
        moveToInitialLocation()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        presenter.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    /**
     * The outgoing bundle is passed to presenter.initMap so the map can write its own state into
     * it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.initMap(outState)
    }

    /**
     * Coordinates of exactly (0.0, 0.0) count as "no location given", so the map stays where it
     * is. Unlike a search result, no zoom is set here.
     */
    fun moveToInitialLocation() {
        val (latitude, longitude) = TuyaMapStarter.readLocation(intent)
        if (latitude == 0.0 && longitude == 0.0)
            return
        val location = MapEvent()
            .setLatitude(latitude)
            .setLongitude(longitude)
        presenter.applyLocation(location, true)
    }

    /**
     * Needs a location from onLocationChanged; otherwise it shows a toast and the screen stays
     * open. On success the result goes to the callback id read from the start intent, and the
     * activity then finishes.
     */
    private fun confirmLocation() {
        val location = tuyaMapLocation
        if (location == null) {
            ToastBuilderImpl.createBuilder(this)
                .setContent(getString(R.string.can_not_locate))
                .build()
            return
        }
        // The name is whatever showLocationAddress last put in the search view, or an empty string.
        val name = searchView?.text?.toString() ?: ""
        val lat = location.latitude
        val lon = location.longitude
        val callbackId = TuyaMapStarter.readCallbackId(intent)
        TuyaMapStarter.deliverResult(callbackId, TuyaMapResult(name, lat, lon))
        ActivityNavigator2.finishActivity(this@TuyaMapActivity)
    }

    /**
     * Each tap re-checks permissions, so a user who denied them earlier is asked again.
     */
    private fun initLocationFab() {
        findViewById<FloatingActionButton>(R.id.locationFab).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)

                locateWithPermission()
            }
        })
    }

    private fun initViews() {
        initToolbar()
        initSearchView()
        initLocationFab()

        markerInfoWindow = findViewById(R.id.markerInfoWindow)
        // The info window starts hidden until showLocationAddress receives a non-empty address.
        markerInfoWindow?.visibility = View.GONE
        geofenceCircle = findViewById(R.id.geofenceCircleView)
        // Dragging the circle's handle reports a point to the presenter for measuring, while
        // scaling changes the map zoom instead of the circle.
        geofenceCircle?.setCallback(object : TuyaMapDraggableGeofenceCircle.Callback {
            override fun onRadiusScaled(radiusRatio: Float) {
                // A negative current zoom is skipped, so no level is derived from it.
                if (presenter.currentZoom < 0.0f) {
                    return
                }
                // 半径缩放比例换算为地图缩放级别
                presenter.setZoomLevel(presenter.currentZoom - log2(radiusRatio), false)
            }

            override fun onDrag(point: Point) {
                presenter.reportDistance(point)
            }
        })

        // The map fragment comes from the presenter after restoreState; if it is null, the
        // container stays empty.
        presenter.mapData?.let {
            supportFragmentManager.beginTransaction().replace(
                R.id.mapContainer,
                it
            ).commit()
        }
    }

    /**
     * The marker bitmap and the intent's auto-locate flag go into the params before restoreState.
     * Permissions are requested here only when auto-locate is on and they are missing.
     */
    private fun initMap(savedInstanceState: Bundle?) {

        var gd = MapParamsBuilder()
        val bitmap = BitmapFactory.decodeResource(
            resources,
            R.drawable.ty_map_ic_default_location_marker
        )
        gd.locationMarker = bitmap
        val autoLocate = TuyaMapStarter.readAutoLocate(intent)
        gd.setNeedLocation(autoLocate)
        presenter.restoreState(savedInstanceState, gd)
        if (autoLocate) {
            if (!PermissionRequest.hasPermissions(this, *permissions)) {
                locateWithPermission()
            }
        }
    }

    /**
     * With permissions already held, it goes straight to the GPS check. Otherwise it asks with
     * custom rationale and settings dialogs built by createRationaleDialog.
     */
    private fun locateWithPermission() {
        if (PermissionRequest.hasPermissions(this, *permissions)) {
            presenter.checkGpsAndLocate()
            return
        }
        val permissionRequest = PermissionRequest.with(this)
        permissionRequest.permissions(*permissions)
            .useDefaultRationale(false)
            .rationaleDialog(object : PermissionDialog() {

                override fun settingsDialog(innerRationaleCallbacks: InnerRationaleCallbacks?): Dialog? {
                    return createRationaleDialog(getString(R.string.ty_request_fail_to_open), innerRationaleCallbacks)
                }

                override fun rationaleDialog(innerRationaleCallbacks: InnerRationaleCallbacks?): Dialog? {
                    return createRationaleDialog(
                        getString(R.string.location_permission_detail_android,
                        AppUtils.getAppName(this@TuyaMapActivity, packageName)), innerRationaleCallbacks)
                }
            }).listener(object : PermissionListener {
                override fun onGranted(permissions: List<String>?, isAllGranted: Boolean) {
                    // A partial grant does nothing; locating starts only when every requested
                    // permission is granted.
                    if (isAllGranted) {
                        presenter.checkGpsAndLocate()
                    }
                }

                // A denial is left silent; the location button can start the request again.
                override fun onDenied(permissions: List<String>?) {

                }

            }).request()
    }

    /**
     * The confirm action is added only when the start intent asks for it, so without it the screen
     * can only be left by going back, and nothing is returned.
     */
    override fun initToolbar() {
        toolbar = this.findViewById(R.id.toolbar)
        toolbar?.setBackClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                ActivityTransition2.finishWithTransition(
                    this@TuyaMapActivity,
                    1
                )
            }
        })
        if (TuyaMapStarter.readShowConfirmButton(intent)) {
            toolbar?.addAction(
                ToolbarBean(
                    ToolbarActionType.Text,
                    R.string.ty_alert_confirm,
                    TextType.Bold,
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            ViewTrackerAgent.onClick(v)
                            confirmLocation()
                        }
                    }
                )
            )
        }
        val title = TuyaMapStarter.readTitle(intent)
        toolbar?.setTitleText(title)
    }

    private fun initSearchView() {
        searchView = findViewById(R.id.searchView)
        val isHuaweiPackage = resources.getBoolean(R.bool.is_huawei_pkg)
        // The search box stays when the map is not ready or the intent asks for search; the
        // boolean resource read above can still hide it. In every other case it is hidden.
        if (!presenter.isMapReady || TuyaMapStarter.readShowSearchForGoogleMap(intent)) {
            if (isHuaweiPackage) { // 华为包隐藏搜索
                searchView?.let { ViewVisibilityUtils.setGone(it) }
                return
            }
            searchView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ViewTrackerAgent.onClick(v)

                    // The presenter's current city, or null when it has no location info, is
                    // passed to the search screen to narrow results.
                    val info = presenter.getLocationInfo()
                    TuyaMapSearchAddressActivity.startForResult(
                        this@TuyaMapActivity,
                        info?.city,
                        1
                    )
                }
            })
            return
        }
        searchView?.let { ViewVisibilityUtils.setGone(it) }
    }

    /**
     * The measured distance is cut toward zero to whole metres, so 120.9 becomes a 120 m radius.
     */
    override fun onDistanceChanged(distance: Double) {
        geofenceCircle?.setCircleRadiusMeters(distance.toLong())
    }

    fun setNextEnabled(canNext: Boolean) {

    }

    override fun onCameraChangeFinish(position: MapEvent?) {

    }

    override fun onDragging() {

    }

    /**
     * After each new point, the circle's current end point is reported again so the radius is
     * measured from the new location; with no circle, null is passed.
     */
    override fun onLocationChanged(tuyaMapLocation: MapEvent?) {
        this.tuyaMapLocation = tuyaMapLocation
        presenter.reportDistance(geofenceCircle?.circleRadiusEndPoint)
    }

    fun onMapIdle() {

    }

    fun onMapLoaded() {

    }

    fun onMarkerClick(marker: ITuyaMapMarker?) {

    }

    fun onNearbyAddresses(addresses: List<TuyaLatLonAddress>?) {

    }

    fun onMyLocationChanged(tuyaMapLocation: MapEvent?) {

    }

    override fun onLatLngResult(mapEvent: MapEvent?) {
    }

    override fun onLocationResult(located: Boolean?) {
    }

    override fun onGeofenceResult(addresses: List<*>?) {
    }

    override fun onGeofenceChanged() {
    }

    override fun onViewChanged() {
    }

    override fun updateMapLevel(level: String?) {
    }

    override fun updateMapLevelUnit(unit: String?) {
    }

    override fun onMarkerAdded(marker: ITuyaMapMarker?) {
    }

    override fun onGpsDisabled() {
    }

    override fun getPageName(): String {
        return ""
    }


    /**
     * The dialog's text is set as the title, with cancel and open-permissions buttons whose clicks
     * reach the permission library through RationaleDialogClickListener.
     */
    fun createRationaleDialog(content: String, callbacks: InnerRationaleCallbacks?): Dialog? {
        return TYCommonDialog.Builder(this).title(content)
            .negativeButton(getString(R.string.cancel))
            .positiveButton(getString(R.string.open_permisions))
            .cancelListener(RationaleDialogClickListener(callbacks))
            .build().dialog
    }


    /**
     * Maps dialog button indexes onto the permission library's callbacks, and does nothing when no
     * callbacks were given.
     */
    private class RationaleDialogClickListener constructor(private val mCallbacks: InnerRationaleCallbacks?) :
        ITYCommonDialog.OnClickListener {

        override fun onClick(dialog: ITYCommonDialog, which: Int) {
            // Index 0 counts as cancel, and any other index confirms.
            if (which == 0) {
                mCallbacks?.onCancel()
            } else {
                mCallbacks?.onConfirm()
            }
        }
    }

    companion object
}
