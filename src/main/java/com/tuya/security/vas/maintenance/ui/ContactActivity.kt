/*
 * Shows the current home's emergency contacts as a list and hands the tapped contact back to the
 * caller as an activity result. A caller opens it through start with a request code, then reads
 * the name, phone and areaCode extras from the RESULT_OK intent. One mutable list is shared by
 * everything here. The query callbacks refill it and notify the adapter, and the click handler
 * reads it by position.
 */
package com.tuya.security.vas.maintenance.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.security.vas.base.widget.adapter.BaseQuickAdapter
import com.tuya.security.vas.setting.emergency.business.bean.EmergencyContactBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse

import unnamed.BaseActivity
import unnamed.EmergencyContactAdapter
import unnamed.EmergencyContactBusiness
import unnamed.HomeInfoHelper
import unnamed.LayoutResources3
import unnamed.StringResources
import unnamed.ViewIds

class ContactActivity : BaseActivity() {
    /**
     * The query callbacks refill this list in place and the click handler reads it by position, so
     * the list and the adapter's rows must stay in step.
     */
    private val emergencyContacts = ArrayList<EmergencyContactBean>()

    private val adapter by lazy {
        EmergencyContactAdapter(emergencyContacts)
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, ContactActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun getPageName(): String {
        return ContactActivity::class.java.name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources3.vas_mantenance_activity_contact)
        findViewById<ActivityToolBar>(ViewIds.toolbar).setCenterTitle(getString(StringResources.hs_choose_from_emergency_list))
        findViewById<ActivityToolBar>(ViewIds.toolbar).setLeftImageOnClickListener {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }
        findViewById<RecyclerView>(ViewIds.rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.rv).adapter = adapter
        // The placeholder is inflated with attachToRoot false, so the RecyclerView only supplies
        // its layout params. The adapter shows the placeholder whenever the list is empty.
        adapter.setEmptyView(
            LayoutInflater.from(this).inflate(
                LayoutResources3.vas_include_empty_contact,
                findViewById<RecyclerView>(ViewIds.rv), false
            )
        )
        loadContacts()
        // Return the picked contact to the caller
        adapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val intent = Intent()
            // These three keys are the ones a caller reads back from the result intent.
            intent.putExtra("name", emergencyContacts[position].name)
            intent.putExtra("phone", emergencyContacts[position].phone)
            intent.putExtra("areaCode", emergencyContacts[position].areaCode)
            setResult(Activity.RESULT_OK, intent)
            finish()
        })
    }

    private fun loadContacts() {
        val emergencyContactBusiness = EmergencyContactBusiness()
        emergencyContactBusiness.queryContacts(
            HomeInfoHelper.getHomeId(),
            object : Business.ResultListener<ArrayList<EmergencyContactBean>> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    result: ArrayList<EmergencyContactBean>?,
                    message: String?
                ) {
                    // A failed query empties the list, so the placeholder replaces any contacts
                    // shown before.
                    emergencyContacts.clear()
                    adapter.notifyDataSetChanged()
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    result: ArrayList<EmergencyContactBean>?,
                    message: String?
                ) {
                    // A null success result changes nothing and leaves whatever list was already
                    // shown.
                    if (result == null) {
                        return
                    }
                    // Clearing before addAll replaces the contents, so a repeated load cannot
                    // duplicate rows.
                    emergencyContacts.clear()
                    emergencyContacts.addAll(result)
                    adapter.notifyDataSetChanged()
                }
            })
    }

}
