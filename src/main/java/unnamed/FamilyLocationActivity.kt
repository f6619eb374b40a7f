/*
 * Base screen for viewing and editing the home location; subclasses supply the layout and the
 * setters that show each field. On create it loads the stored location from the view model, fills
 * the fields and keeps the bean in locationInfo. Picking an area opens a route for a result, and
 * the returned province, city, district and township are written into that same bean. When the
 * toolbar's right text is enabled, a click saves the bean, and a successful save leaves the
 * screen.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.security.vas.setting.hosting.business.bean.LocationInfoBean

/**
 * 家庭位置
 */
abstract class FamilyLocationActivity : BaseActivity() {
    companion object {
        //请求码
        private const val GOTO_SELECT_AREA = 223

        //结果码
        private const val FINISH_SELECT_AREA = 10001
    }

    val viewModel by viewModels<HostingLocationViewModel>()

    var locationInfo = LocationInfoBean()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initViews()
        // The first callback hides the loading dialog and shows the error message. The second
        // shows loading. The third fills the fields from non-null data and refreshes the view.
        viewModel.queryLocationInfo().observe(this) { response ->
            response.resolveResponse(
                { errorCode, errorMsg ->
                    LoadingDialogUtils.hideLoading()
                    ToastUtil2.showToast(this@FamilyLocationActivity, errorMsg)
                },
                { LoadingDialogUtils.showLoading(this@FamilyLocationActivity) },
                { data ->
                    LoadingDialogUtils.hideLoading()
                    data?.let {
                        fillLocationInfo(it)
                    }
                    dismissLoading()
                    refreshView()
                })
        }
    }

    fun updateRightText(type: Int, enable: Boolean) {
        val toolbar = findViewById<ActivityToolBar>(ViewIds.toolbar)
        toolbar.setRightTextColor(
            if (enable) ContextCompat.getColor(this, ColorResources.theme_color_accent)
            else ContextCompat.getColor(this, ColorResources.theme_tab_right)
        )
        // When disabled, the muted color is applied and the click handler is replaced, so this
        // method's save listener is no longer attached.
        if (enable) {
            toolbar.setsetRightTextOnClickListener { view ->
                ViewTrackerAgent.onClick(view)
                observeSaveResult(type)
            }
        } else {
            toolbar.setsetRightTextOnClickListener(TrackedClickListener)
        }
    }

    open fun observeSaveResult(type: Int) {
        // Saves the current locationInfo bean. On success it hides the loading dialog and
        // onBackPressed closes the screen.
        viewModel.saveLocationInfo(locationInfo).observe(this) { response ->
            response.resolveResponse(
                { errorCode, errorMsg ->
                    LoadingDialogUtils.hideLoading()
                    ToastUtil2.showToast(this@FamilyLocationActivity, errorMsg)
                },
                { LoadingDialogUtils.showLoading(this@FamilyLocationActivity) },
                {
                    LoadingDialogUtils.hideLoading()
                    onBackPressed()
                }
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from openLocationPicker that come back with FINISH_SELECT_AREA update the
        // bean; all other results are ignored.
        if (requestCode == GOTO_SELECT_AREA) {
            if (resultCode == FINISH_SELECT_AREA) {
                locationInfo.state = data?.getStringExtra("province")
                locationInfo.city = data?.getStringExtra("city")
                locationInfo.region = data?.getStringExtra("district")
                // State, city and region are joined with no separator, so a province, city and
                // district run together into one displayed string.
                setCity("${locationInfo.state}${locationInfo.city}${locationInfo.region}")
                locationInfo.address = data?.getStringExtra("township")
                setAddress(locationInfo.address ?: "")
                refreshView()
            }
        }
    }

    open fun fillLocationInfo(data: LocationInfoBean) {
        // The home name from HomeInfoHelper overrides the name in the fetched bean before it is
        // displayed.
        data.name = HomeInfoHelper.getHomeName()
        setName(data.name ?: "")
        setCountryName(data.countryName ?: "")
        setCity(data.city ?: "")
        setAddress(data.address ?: "")
        setAddress2(data.address2 ?: "")
        setArea(data.area)
        setZipcode(data.zipcode)
        // The fetched bean replaces locationInfo, so later area picks and saves act on this
        // object.
        locationInfo = data
    }

    abstract fun getLayoutId(): Int
    abstract fun initViews()
    abstract fun setName(name: String)
    abstract fun setCountryName(countryName: String?)
    abstract fun setCity(city: String?)
    abstract fun setAddress(address: String)
    abstract fun setAddress2(address2: String)
    abstract fun setZipcode(zipcode: String?)
    abstract fun setArea(area: Long?)
    abstract fun refreshView()
    abstract fun dismissLoading()

    /**
     * 跳转到选择地区
     */
    fun openLocationPicker() {
        val bundle = Bundle()
        bundle.putBoolean("familyUpdate", false)
        // Using GOTO_SELECT_AREA as the request code routes the picker's result into
        // onActivityResult.
        val intent = SchemeNavigator.createRouteWithRequestCode(
            this,
            "family_location_setting",
            bundle,
            GOTO_SELECT_AREA
        )
        SchemeNavigator.openRoute(intent)
    }

}
