/*
 * Lets the user pick sub-devices reported by a bridge device and import them, with one flow for
 * the type string checked in onCreate and one for every other type. onCreate shows a locked
 * full-screen loading dialog, pushes a stored family value to the bridge's parent device, and
 * schedules delayRunnable, which after 10 seconds builds the list views and starts cycleRunnable.
 * cycleRunnable fetches the sub-device list every 5 seconds and stops once four recorded counts
 * match. Selection is kept both in each bean's tag and in selectedItems, and the import button
 * sends selectedItems to the server, then opens a success or failure screen.
 */
package com.tuya.smart.activator.bind.success.ihc

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.result.ihc.WiserActivityCloseEvent
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homepage.view.bean.HomeItemUIBean
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.wiserlib.WiserCommonBusiness
import java.util.LinkedList
import unnamed.ActivityNavigator2
import unnamed.ActivityTransition2
import unnamed.BaseActivity
import unnamed.DeviceActivatorHolder
import unnamed.IhcImportEvent
import unnamed.LoadingDialogUtils
import unnamed.PadLayoutUtils
import unnamed.ResColor
import unnamed.ResId
import unnamed.ResLayout
import unnamed.ResString
import unnamed.ResStyle
import unnamed.ServiceLocator
import unnamed.StringPayload
import unnamed.ToastUtil2
import unnamed.TrackerLog

/**
 * Also listens on the SDK event bus: it registers at the end of onCreate and unregisters in
 * onDestroy, and any StringPayload event closes the screen.
 */
class WiserImportDevicesSelectActivity : BaseActivity(), DragItemFewAdapter.OnItemClickListener, WiserActivityCloseEvent {
  private lateinit var recyclerView: RecyclerView

  @SuppressLint("TuyaBusinessDestroy")
  private var wiserBusiness: WiserCommonBusiness? = null

  private var familyService: AbsFamilyService? = null
  private lateinit var importButton: TextView
  private lateinit var loadingDialog: Dialog
  private lateinit var selectAllText: TextView

  /**
   * The list instance handed to the adapter in setupRecyclerView; onItemClick and the select-all
   * handler index and loop over it.
   */
  private var deviceList: ArrayList<HomeItemUIBean> = ArrayList()
  /**
   * Holds the chosen beans in selection order with no duplicates (addSelectedItem checks first);
   * the import payload is built from it in that order.
   */
  private val selectedItems = LinkedList<HomeItemUIBean>()
  /**
   * Bound to the main looper, so both runnables and the UI work they do run on the main thread.
   */
  private val handler: Handler = Handler(Looper.getMainLooper())

  @Volatile
  private var pollCount = 0
  /**
   * Maps a slot index to the number of unselected sub-devices returned by one fetch; it never
   * holds more than the keys 0 to 3.
   */
  private val pollResults = HashMap<Int, Int>()

  private lateinit var cycleRunnable: Runnable
  private lateinit var delayRunnable: Runnable

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The dialog must be created before startPolling, because delayRunnable dismisses it ten
    // seconds later.
    setContentView(ResLayout.activity_import_device_select)
    PadLayoutUtils.applyPadDialogLayout(this)

    initToolbar()
    wiserBusiness = WiserCommonBusiness()
    familyService = ServiceLocator.get(AbsFamilyService::class.java.name)
    createLoadingDialog()
    loadingDialog.show()
    startPolling()

    // Both branches read a value saved under the family key returned by w1() plus a type suffix,
    // then write it to the parent device of the devId extra; a failed read is ignored.
    val isPhilips = intent.getStringExtra("type") == "philips hue"
    if (isPhilips) {
      wiserBusiness?.getStorageValue(familyService?.w1().toString() + "-PHILIPS-WISER",
        object : Business.ResultListener<JSONObject> {
          override fun onFailure(errorResp: BusinessResponse?, resp: JSONObject?, errorString: String?) {
          }

          override fun onSuccess(resp: BusinessResponse?, anyBody: JSONObject?, errorString: String?) {
            val valueStr = anyBody?.getString("value")
            if (valueStr != null) {
              val devId = intent.getStringExtra("devId")
              val devIdBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
              // The value goes to the parent of the given device, or to a null device id when the
              // device bean is not in the local cache.
              val parentDevId = if (devIdBean != null) devIdBean.getParentDevId() else null
              publishPhilipsPass(parentDevId, valueStr)
            }
          }
        })
    } else {
      wiserBusiness?.getStorageValue(familyService?.w1().toString() + "-IHC-WISER",
        object : Business.ResultListener<JSONObject> {
          override fun onFailure(errorResp: BusinessResponse?, resp: JSONObject?, errorString: String?) {
          }

          override fun onSuccess(resp: BusinessResponse?, anyBody: JSONObject?, errorString: String?) {
            val valueStr = anyBody?.getString("value")
            if (valueStr != null) {
              val devId = intent.getStringExtra("devId")
              val devIdBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
              val parentDevId = if (devIdBean != null) devIdBean.getParentDevId() else null
              publishIhcPass(parentDevId, valueStr)
            }

          }
        })
    }

    TuyaSdk.getEventBus().register(this)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Both runnables are assigned in startPolling during onCreate, so they are set here; removing
    // them stops any pending fetch after the screen closes.
    handler.removeCallbacks(delayRunnable)
    handler.removeCallbacks(cycleRunnable)
    wiserBusiness?.onDestroy()
    TuyaSdk.getEventBus().unregister(this)
  }

  override fun onEvent(e: StringPayload?) {
    finish()
  }

  private fun createLoadingDialog() {
    // Neither outside touches nor Back can close this dialog, so it stays up for the whole
    // 10-second wait until delayRunnable dismisses it.
    loadingDialog = Dialog(this, ResStyle.myFullscreenStyle)
    val customView = LayoutInflater.from(this).inflate(ResLayout.uispces_dialog_loading_full_page, null)
    val pbUpgradeDeviceCutOff = customView.findViewById<View>(ResId.pb_upgrade_device_cut_off) as ProgressBar
    pbUpgradeDeviceCutOff.indeterminateTintList = ColorStateList.valueOf(customView.resources.getColor(ResColor.theme_primary_color))
    loadingDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    loadingDialog.setContentView(customView)
    loadingDialog.setCanceledOnTouchOutside(false)
    loadingDialog.setCancelable(false)
  }

  /**
   * Wraps the value in a one-entry JSON map under key "118" and publishes it as a data point of
   * subDevId; the result is ignored.
   */
  private fun publishIhcPass(subDevId: String?, hexPass: String?) {
    val map = HashMap<String, String?>()
    map["118"] = hexPass
    val publishStr = JSON.toJSONString(map)
    TuyaHomeSdk.newDeviceInstance(subDevId).publishDps(publishStr, object : IResultCallback {
      override fun onError(code: String?, error: String?) {
      }

      override fun onSuccess() {
      }
    })
  }

  /**
   * Same as publishIhcPass but under key "140".
   */
  private fun publishPhilipsPass(subDevId: String?, hexPass: String?) {
    val map = HashMap<String, String?>()
    map["140"] = hexPass
    val publishStr = JSON.toJSONString(map)
    TuyaHomeSdk.newDeviceInstance(subDevId).publishDps(publishStr, object : IResultCallback {
      override fun onError(code: String?, error: String?) {
      }

      override fun onSuccess() {
      }
    })
  }

  fun addSelectedItem(item: HomeItemUIBean) {
    if (!selectedItems.contains(item)) {
      selectedItems.add(item)
    }
  }

  private fun removeSelectedItem(item: HomeItemUIBean) {
    if (selectedItems.contains(item)) {
      selectedItems.remove(item)
    }
  }

  private fun updateSelectAllText() {
    // The select-all label doubles as state: it reads "unselect all" only when every listed device
    // is selected.
    if (selectedItems.size == deviceList.size) {
      selectAllText.text = getString(ResString.wiser_ihc_unselect_all)
    } else {
      selectAllText.text = getString(ResString.wiser_ihc_select_all)
    }
  }

  override fun onItemClick(position: Int) {
    if (position > deviceList.size) {
      return
    }

    // A bean's tag is null until first clicked, so a null tag counts as unselected and the first
    // click sets it to true.
    val item = deviceList[position]
    if (item.tag == null) {
      item.tag = true
    } else {
      item.tag = !((item.tag as Boolean?)!!)
    }
    if (item.tag as Boolean) {
      addSelectedItem(item)
    } else {
      removeSelectedItem(item)
    }
    // Change animations are turned off in setupRecyclerView, so this refresh redraws the row
    // without a flicker.
    recyclerView.adapter?.notifyItemChanged(position)

    updateSelectAllText()
    // Import stays disabled while nothing is selected.
    importButton.isEnabled = selectedItems.size != 0
  }

  override fun getPageName(): String = "WiserImportDevicesSelectActivity"

  override fun initToolbar() {
    super.initToolbar()
    title = getString(ResString.wiser_ihc_devices_import)
    // Closing mirrors onBackPressed: unless the screen was opened with fromPanel, the device is
    // dropped from DeviceActivatorHolder before finishing.
    setDisplayHomeAsCancel(object : View.OnClickListener {
      override fun onClick(v: View) {
        ViewTrackerAgent.onClick(v)
        TrackerLog.send("close_all")
        TrackerLog.send("config_close")
        if (!intent.getBooleanExtra("fromPanel", false)) {
          DeviceActivatorHolder.getInstance().removeDevice(intent.getStringExtra("devId"))
        }
        ActivityTransition2.finishWithDefaultTransition(this@WiserImportDevicesSelectActivity)
      }
    })
    selectAllText = setDisplayRightRedSave(object : View.OnClickListener {
      override fun onClick(v: View) {
        ViewTrackerAgent.onClick(v)
        if (deviceList.size == 0) {
          return
        }
        // The label's current text decides the action: "select all" tags and adds every device,
        // otherwise every device is untagged and removed, and the adapter redraws all rows.
        if (selectAllText.text.toString() == getString(ResString.wiser_ihc_select_all)) {
          for (device in deviceList) {
            device.tag = true
            addSelectedItem(device)
          }
          selectAllText.text = getString(ResString.wiser_ihc_unselect_all)
          importButton.isEnabled = true
        } else {
          for (device in deviceList) {
            device.tag = false
            removeSelectedItem(device)
          }
          selectAllText.text = getString(ResString.wiser_ihc_select_all)
          importButton.isEnabled = false
        }
        recyclerView.adapter?.notifyDataSetChanged()
      }
    })
    selectAllText.text = getString(ResString.wiser_ihc_select_all)
  }

  /**
   * Runs only from delayRunnable, ten seconds after onCreate, and must run before any initData
   * callback, which casts recyclerView.adapter to DragItemFewAdapter.
   */
  private fun initView() {
    recyclerView = findViewById(ResId.recyclerView)
    setupRecyclerView()

    importButton = findViewById(ResId.tv_import_device)
    importButton.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        ViewTrackerAgent.onClick(v)
        val devId = intent.getStringExtra("devId")
        val jsonArray = JSONArray()
        // Each selected bean becomes an object with id, deviceName (its title) and roomName; for
        // example two picks give a two-element JSON array string.
        for (device in selectedItems) {
          val map = JSONObject()
          map["id"] = device.id
          map["deviceName"] = device.title
          map["roomName"] = device.roomBelong
          jsonArray.add(map)
        }

        val devIdBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
        importDevices(
          intent.getStringExtra("type"),
          devId,
          jsonArray.toJSONString()
        )
      }

    })
  }

  private fun setupRecyclerView() {
    // Row changes come from toggling a tag, so change animations are switched off to stop rows
    // flashing on each click.
    recyclerView.setHasFixedSize(false)
    (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    recyclerView.adapter = DragItemFewAdapter(this, deviceList, this)
  }

  override fun isUseCustomTheme(): Boolean = PadLayoutUtils.shouldApplyPadDialog()

  override fun onBackPressed() {
    TrackerLog.send("close_all")
    TrackerLog.send("config_close")
    if (!intent.getBooleanExtra("fromPanel", false)) {
      DeviceActivatorHolder.getInstance().removeDevice(intent.getStringExtra("devId"))
    }
    ActivityTransition2.finishWithDefaultTransition(this)
  }

  private fun initData() {

    // Called on each poll tick; each success overwrites the adapter's items and records the item
    // count for the stop check.
    val devId = intent.getStringExtra("devId")
    wiserBusiness?.getBridgeSubDevices(intent.getStringExtra("type"),devId, object : Business.ResultListener<JSONArray> {
      override fun onFailure(errorResp: BusinessResponse?, resp: JSONArray?, errorString: String?) {
        ToastUtil2.showToast(this@WiserImportDevicesSelectActivity, errorResp?.errorMsg)
      }

      override fun onSuccess(resp: BusinessResponse?, anyBody: JSONArray?, errorString: String?) {
        // Entries the server marks selected are dropped, so only devices that have not been
        // imported are listed.
        val list = anyBody?.filter { !(it as JSONObject).getBoolean("selected") }
            ?.map {
              HomeItemUIBean().apply {
                val jsonObject = it as JSONObject
                val name = jsonObject["name"] as? String
                val deviceName = jsonObject["deviceName"] as? String
                val iconUrl = jsonObject["iconUrl"] as? String
                val devId = jsonObject["devId"] as? String
                val roomName = jsonObject["roomName"] as? String

                // The title falls back to the plain name when deviceName is null or empty.
                title = if (TextUtils.isEmpty(deviceName)) name else deviceName
                this.iconUrl = iconUrl
                id = devId
                roomBelong = roomName

                //如果旧数据中有当前设备，需要在新数据中相同id的设备设置已选
                (recyclerView.adapter as DragItemFewAdapter).items?.forEach { oldItem ->
                  if (id == oldItem.id) {
                    // The old item's tag is carried over so a selection survives the list being
                    // replaced by the next poll.
                    tag = oldItem.tag
                  }
                }
              }
            }

        // A successful but empty result shows a type-specific "no device" toast; a null body shows
        // nothing and is counted as 0.
        if (list != null && list.isEmpty()) {
          if (intent.getStringExtra("type") == "philips hue") {
            ToastUtil2.showToast(this@WiserImportDevicesSelectActivity, getString(ResString.wiser_philips_select_no_device))
          } else {
            ToastUtil2.showToast(this@WiserImportDevicesSelectActivity, getString(ResString.wiser_ihc_select_no_device))
          }
        }

        // Records this fetch's count in the current slot, e.g. counts 5,5,4,4 fill slots 0 to 3
        // and leave pollCount at 4.
        pollResults[pollCount] = list?.size ?: 0
        pollCount++
        (recyclerView.adapter as DragItemFewAdapter).replaceItems(list?.toMutableList() ?: mutableListOf<HomeItemUIBean>())
      }
    })
  }

  private fun importDevices(type: String?, id: String?, subDeviceIds: String?) {

    LoadingDialogUtils.showLoading(this@WiserImportDevicesSelectActivity)
    // Both outcomes dismiss the loading indicator, open the result screen with devId, the selected
    // count, fromPanel and type, then call finishAll; only success posts IhcImportEvent first.
    wiserBusiness?.updateBridgeSubDevices(type,id,subDeviceIds, object : Business.ResultListener<Boolean> {
      override fun onFailure(errorResp: BusinessResponse?, resp: Boolean?, errorString: String?) {
        LoadingDialogUtils.dismissLoading()
        val intent = Intent(this@WiserImportDevicesSelectActivity, WiserImportDevicesFailedActivity::class.java)
        intent.putExtra("devId", id)
        intent.putExtra("size", selectedItems.size)
        intent.putExtra("fromPanel", this@WiserImportDevicesSelectActivity.intent.getBooleanExtra("fromPanel", false))
        intent.putExtra("type", this@WiserImportDevicesSelectActivity.intent.getStringExtra("type"))
        startActivity(intent)
        ActivityNavigator2.finishAll(this@WiserImportDevicesSelectActivity)
      }

      override fun onSuccess(resp: BusinessResponse?, anyBody: Boolean?, errorString: String?) {
        LoadingDialogUtils.dismissLoading()
        TuyaSdk.getEventBus().post(IhcImportEvent(this@WiserImportDevicesSelectActivity.intent.getStringExtra("type")))
        val intent = Intent(this@WiserImportDevicesSelectActivity, WiserImportDevicesSuccessActivity::class.java)
        intent.putExtra("devId", id)
        intent.putExtra("size", selectedItems.size)
        intent.putExtra("fromPanel", this@WiserImportDevicesSelectActivity.intent.getBooleanExtra("fromPanel", false))
        intent.putExtra("type", this@WiserImportDevicesSelectActivity.intent.getStringExtra("type"))
        startActivity(intent)
        ActivityNavigator2.finishAll(this@WiserImportDevicesSelectActivity)
      }
    })
  }

  private fun startPolling() {
    cycleRunnable = object : Runnable {
      override fun run() {
        // Until four slots hold a count it keeps fetching every 5 seconds; since fetches are
        // asynchronous, a slot is filled only once its reply arrives.
        if (pollResults.size < 4) {
          initData()
          handler.postDelayed(this, 5000)
        } else {
          // 连续四次结果相同时停止轮询
          if (pollResults[0] == pollResults[1] && pollResults[1] == pollResults[2] && pollResults[2] == pollResults[3]) {
            handler.removeCallbacks(this)
          } else {
            // After four results that differ, e.g. 5,5,4,4, pollCount goes back to 0 so the next
            // reply overwrites slot 0 and the check runs on the newest four counts.
            if (pollCount == 4) {
              pollCount = 0
            }
            initData()
            handler.postDelayed(this, 5000)
          }
        }
      }
    }
    // Runs once, 10 seconds after onCreate: it closes the loading dialog, builds the views, then
    // starts the polling cycle at once.
    delayRunnable = object : Runnable {
      override fun run() {
        loadingDialog.dismiss()
        initView()
        handler.post(cycleRunnable)
      }
    }
    handler.postDelayed(delayRunnable, 10000)
  }

}
