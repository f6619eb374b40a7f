package com.tuya.security.vas.setting.hosting.location.activity

import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.tuya.security.base.toolbar.ActivityToolBar
import unnamed.FamilyLocationActivity
import unnamed.LoadingDialogUtils
import unnamed.R

/**
 * The protected home's address for the monitoring centre, of an account outside mainland China:
 * the state, city and district come from the location picker, the address lines and the zip code
 * are typed. Save is offered once the city and the first address line are given.
 */
class ForeignLocationInfoActivity : FamilyLocationActivity() {

    private val locationType by lazy { intent.getIntExtra("location_type", 1) }

    override fun getLayoutId() = R.layout.vas_hosting_activity_location_info

    override fun initViews() {
        findViewById<ActivityToolBar>(R.id.toolbar).apply {
            setCenterTitle(getString(R.string.hs_nl_mc_location))
            setLeftImageOnClickListener { onBackPressed() }
            setRightText(getString(R.string.home_security_mode_save))
            showRightText()
        }
        findViewById<TextView>(R.id.tv_city).setOnClickListener { openLocationPicker() }
        findViewById<EditText>(R.id.et_address).doAfterTextChanged { locationInfo.address = it?.toString(); refreshView() }
        findViewById<EditText>(R.id.et_address2).doAfterTextChanged { locationInfo.address2 = it?.toString() }
        findViewById<EditText>(R.id.et_zipcode).doAfterTextChanged { locationInfo.zipcode = it?.toString() }
        refreshView()
    }

    override fun setName(name: String) {
        findViewById<TextView>(R.id.tv_name).text = name
    }

    override fun setCountryName(countryName: String?) {
        findViewById<TextView>(R.id.tv_country).text = countryName
    }

    override fun setCity(city: String?) {
        findViewById<TextView>(R.id.tv_city).text = city
    }

    override fun setAddress(address: String) {
        findViewById<EditText>(R.id.et_address).setText(address)
    }

    override fun setAddress2(address2: String) {
        findViewById<EditText>(R.id.et_address2).setText(address2)
    }

    override fun setZipcode(zipcode: String?) {
        findViewById<EditText>(R.id.et_zipcode).setText(zipcode)
    }

    /** The area id is kept in the location sent on save; the form shows the city it lies in. */
    override fun setArea(area: Long?) {
        locationInfo.area = area
    }

    override fun refreshView() {
        updateRightText(locationType, !locationInfo.city.isNullOrEmpty() && !locationInfo.address.isNullOrEmpty())
    }

    override fun dismissLoading() {
        LoadingDialogUtils.dismissLoading()
    }
}
