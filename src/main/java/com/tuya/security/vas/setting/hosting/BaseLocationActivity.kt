/*
 * Base screen that loads and saves one location record through a view model and keeps the latest
 * copy in the activity. observeLocationInfo subscribes to the view model's query, and on a
 * non-null success the observer stores the result with setLocationInfo before handing it to the
 * listener. submitLocationInfo sends whatever record is cached, so subclasses change it through
 * setLocationInfo first. Both paths show a loading dialog while pending, then dismiss it on
 * success or on failure, where the error text is also shown as a toast.
 */
package com.tuya.security.vas.setting.hosting

import androidx.activity.viewModels
import androidx.lifecycle.Observer

import com.tuya.security.vas.setting.hosting.business.bean.LocationInfoBean

import unnamed.BaseActivity
import unnamed.HostingLocationViewModel
import unnamed.LoadingDialogUtils
import unnamed.Resource
import unnamed.ToastUtil2

abstract class BaseLocationActivity : BaseActivity() {

    private val locationViewModel: HostingLocationViewModel by viewModels()
    /**
     * Starts as an empty bean, so getLocationInfo returns a non-null value even before any query
     * succeeds.
     */
    private var locationInfo: LocationInfoBean = LocationInfoBean()

    fun getLocationInfo(): LocationInfoBean = locationInfo

    fun setLocationInfo(locationInfoBean: LocationInfoBean) {
        this.locationInfo = locationInfoBean
    }

    fun getViewModel(): HostingLocationViewModel {
        return this.locationViewModel
    }

    /**
     * Each call registers another observer bound to this activity's lifecycle, so calling it twice
     * delivers each result twice.
     */
    fun observeLocationInfo(locationInfoListener: LocationInfoListener) {
        getViewModel()
            .queryLocationInfo()
            .observe(this, LocationInfoObserver<LocationInfoBean>(this, locationInfoListener))
    }

    /**
     * Sends the cached locationInfo as it is at the moment of the call; later edits are not
     * included in this request.
     */
    fun submitLocationInfo(listener: LocationInfoSubmitListener? = null) {
        getViewModel()
            .saveLocationInfo(locationInfo)
            .observe(
                this,
                Observer {
                    // callbacks in order: failure, loading, success
                    it.resolveResponse(
                        { _, t ->
                            LoadingDialogUtils.dismissLoading()
                            ToastUtil2.showToast(this, t)
                        },
                        {
                            LoadingDialogUtils.showLoading(this)
                        },
                        {
                            LoadingDialogUtils.dismissLoading()
                            // With no listener given, a successful save only closes the loading
                            // dialog.
                            listener?.onSubmitted()
                        }
                    )
                }
            )
    }

    class LocationInfoObserver<T>(
        private val activity: BaseLocationActivity,
        private val listener: LocationInfoListener
    ) : Observer<Resource<out LocationInfoBean>> {
        override fun onChanged(it: Resource<out LocationInfoBean>) {
            it.resolveResponse(
                { _, t ->
                    LoadingDialogUtils.dismissLoading()
                    ToastUtil2.showToast(activity, t)
                },
                {
                    LoadingDialogUtils.showLoading(activity)
                },
                {
                    LoadingDialogUtils.dismissLoading()
                    // A null result closes the dialog but leaves the cached record unchanged and
                    // does not notify the listener.
                    if (null != it) {
                        activity.setLocationInfo(it)
                        // The listener receives the same object that was just stored.
                        listener.onLocationInfo(activity.getLocationInfo())
                    }
                }
            )
        }
    }

    interface LocationInfoListener {
        fun onLocationInfo(locationInfoBean: LocationInfoBean)
    }

    interface LocationInfoSubmitListener {
        fun onSubmitted()
    }
}
