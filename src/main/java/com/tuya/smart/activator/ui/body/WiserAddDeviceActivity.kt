/*
 * Lets the user pick one bridge from a list passed in the launching Intent, then sends that
 * bridge's id to the gateway and moves on to sub-device activation. Bridges become HomeItemUIBean
 * rows whose tag marks the single selection, shown by WiserAddSubDeviceAdapter over the same list
 * object. The add button publishes the chosen id as a hex-encoded data point and stores the same
 * hex value through WiserCommonBusiness. Event-bus registration spans onCreate to onDestroy, and
 * any StringPayload event closes the screen.
 */
package com.tuya.smart.activator.ui.body

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.result.ihc.WiserActivityCloseEvent
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity
import com.tuya.smart.android.common.utils.HexUtil
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homepage.view.bean.HomeItemUIBean
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.wiserlib.WiserCommonBusiness

import unnamed.ActivationPrefs
import unnamed.ActivatorIds
import unnamed.ActivatorLayouts
import unnamed.ActivatorStrings
import unnamed.ActivityLauncher
import unnamed.ActivityTransition2
import unnamed.BaseActivity
import unnamed.ConnectType
import unnamed.LoadingDialogUtils
import unnamed.PadLayoutUtils
import unnamed.StringPayload
import unnamed.ServiceLocator
import unnamed.ToastUtil

class WiserAddDeviceActivity : BaseActivity() ,WiserAddSubDeviceAdapter.OnItemClickListener,
    WiserActivityCloseEvent{

    /**
     * Index of the selected row; stays -1 until onItemClick picks one, and is read only once some
     * row carries a tag.
     */
    private var checkPosition = -1

    private lateinit var recyclerView: RecyclerView
    private lateinit var rlSubDeviceAdd: RelativeLayout
    /**
     * The adapter holds this same list object, so it is refilled in place rather than reassigned.
     */
    private var deviceList = ArrayList<HomeItemUIBean>()
    private var familyService: AbsFamilyService? = null

    private var commonBusiness: WiserCommonBusiness? = null

    /**
     * Single selection: tapping an untagged row sets its tag to true and nulls every other row's
     * tag, so at most one row is tagged; tapping the tagged row returns unchanged, so a choice can
     * be switched but not cleared. Example: three rows with row 0 tagged, a tap on row 2 leaves
     * tags null, null, true and checkPosition 2.
     */
    override fun onItemClick(position: Int) {
        if (position > deviceList.size)
            return
        val homeItemUIBean = deviceList[position]
        if (homeItemUIBean.tag == null) {
            homeItemUIBean.tag = true
            deviceList.forEachIndexed { index, homeItemUIBean ->
                if (index != position) {
                    homeItemUIBean.tag = null
                }
            }
            checkPosition = position
            (recyclerView.adapter as WiserAddSubDeviceAdapter).notifyDataSetChanged()
        } else {
            return
        }
    }

    override fun getPageName(): String {
        return "WiserAddDeviceActivity"
    }

    companion object : ActivityLauncher() {
        override fun createIntent(context: Context): Intent {
            return Intent(context, WiserAddDeviceActivity::class.java)
        }

        /**
         * Puts the list under the "list" extra that initData casts back to
         * ArrayList<SubDeviceBean>.
         */
        fun start(context: Context, list : ArrayList<SubDeviceBean>){
            val intent = createIntent(context)
            val bundle = Bundle().apply {
                putSerializable("list", list)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }


    /**
     * One untagged row per SubDeviceBean, titled with hostName and identified by bridgeid;
     * onCreate runs this before initView so the rows exist when the adapter is attached.
     */
    fun initData() {
        val list = intent.getSerializableExtra("list") as ArrayList<SubDeviceBean>
        deviceList.clear()
        list.forEach { subDeviceBean->
            deviceList.add(createDeviceBean(subDeviceBean.hostName, subDeviceBean.bridgeid))
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        title = getString(ActivatorStrings.wiser_philips_add_device_title)
        setDisplayHomeAsCancel {
            ViewTrackerAgent.onClick(it)
            ActivityTransition2.finishWithDefaultTransition(this@WiserAddDeviceActivity)
        }
    }

    fun initView() {
        recyclerView = findViewById(ActivatorIds.recyclerView)
        rlSubDeviceAdd = findViewById(ActivatorIds.rl_sub_device_add)
        setupRecyclerView()
        rlSubDeviceAdd.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // With no tagged row a toast is shown; otherwise checkPosition is valid because
            // onItemClick sets it together with the tag.
            if (deviceList.none { it.tag != null }) {
                ToastUtil.showToast(this@WiserAddDeviceActivity,getString(ActivatorStrings.wiser_philips_no_add_device))
                return@setOnClickListener
            } else {
                publishBridgeId(deviceList[checkPosition].id)
            }
        }
    }

    override fun isUseCustomTheme(): Boolean = PadLayoutUtils.shouldApplyPadDialog()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivatorLayouts.activity_add_device)
        PadLayoutUtils.applyPadDialogLayout(this)
        initToolbar()
        initData()
        initView()
        familyService = ServiceLocator.getService(AbsFamilyService::class.java.getName()) as AbsFamilyService?
        TuyaSdk.getEventBus().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        TuyaSdk.getEventBus().unregister(this)
        // Only the latest WiserCommonBusiness is released, since each saveIhcConfig call replaces
        // the field.
        commonBusiness?.onDestroy()
    }

    override fun onEvent(event: StringPayload?) {
        finish()
    }

    private fun setupRecyclerView() {
        recyclerView.setHasFixedSize(false)
        val itemAnimator = recyclerView.itemAnimator as SimpleItemAnimator
        // Disabling change animations keeps the full rebind after a selection change from
        // cross-fading the rows.
        itemAnimator.supportsChangeAnimations = false
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.adapter = WiserAddSubDeviceAdapter(this, deviceList, this)
    }

    fun createDeviceBean(hostName: String, bridgeid: String): HomeItemUIBean {
        val uiBean = HomeItemUIBean()
        uiBean.title = hostName
        uiBean.iconUrl = getString(ActivatorStrings.wiser_philips_device_icon)
        uiBean.id = bridgeid
        uiBean.tag = null
        return uiBean
    }

    /**
     * Wraps the id as {"bridgeid": id}, hex-encodes that JSON text and publishes it under key
     * "140" of the gateway from ActivationPrefs, giving {"140": hex}. A loading dialog stays up
     * until publishDps answers: success opens DeviceActivatorActivity for that gateway as ZIGSUB
     * and closes this screen, error shows a toast. saveIhcConfig runs right after the request is
     * issued, so the value is stored whatever the publish outcome.
     */
    fun publishBridgeId(bridgeid: String) {
        val dps :MutableMap<String, String> = HashMap()
        val layerObj = JSONObject()
        layerObj.put("bridgeid", bridgeid)
        val hexValue = HexUtil.stringToHexString(layerObj.toJSONString())
        "value：$hexValue"
        dps["140"] = hexValue

        val publishStr = JSON.toJSONString(dps)
        "publishStr：$publishStr"

        LoadingDialogUtils.showLoading(this@WiserAddDeviceActivity)
        TuyaHomeSdk.newDeviceInstance(ActivationPrefs.instance.getGwId())
            .publishDps(publishStr, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    LoadingDialogUtils.dismissLoading()
                    "onError error：$error"
                    ToastUtil.showToast(this@WiserAddDeviceActivity,getString(ActivatorStrings.wiser_philips_activator_dp140_value_invalidate))
                }

                override fun onSuccess() {
                    LoadingDialogUtils.dismissLoading()
                    DeviceActivatorActivity.start(
                        this@WiserAddDeviceActivity,
                        devId = ActivationPrefs.instance.getGwId(),
                        connectType = ConnectType.ZIGSUB
                    )
                    finishActivity()
                }
            }
            )

        //存入ihc配置
        saveIhcConfig(hexValue)

    }

    /**
     * The storage key is the result of service.w1() plus a fixed suffix; if no family service is
     * found, the safe call yields null and the key begins with the text "null".
     */
    fun saveIhcConfig(hexValue: String){
        commonBusiness = WiserCommonBusiness()
        val service = ServiceLocator.getService(AbsFamilyService::class.java.getName()) as AbsFamilyService?
        var zigbeeDeviceId = service?.w1().toString() + "-PHILIPS-WISER"
        commonBusiness?.saveStorageValue(zigbeeDeviceId,hexValue,IhcConfigCallback())
    }
}
