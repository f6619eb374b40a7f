/*
 * Runs the BLE configuration screen, with or without Wi-Fi credentials. The Launcher serializes a
 * DeviceScanConfigBean to JSON and starts the screen for a result. It passes the uuid and the
 * plug-and-play flag, plus ssid and password on the Wi-Fi path. initPresenter reads those extras
 * back and chooses one of two BleWifiConfigPresenter constructors by is_need_wifi. onConfigResult
 * packs the outcome into a result intent and finishes. replaceFragment swaps step fragments into a
 * single container.
 */
package com.tuya.smart.activator.entrance.wiser

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import unnamed.ActivityTransition2
import unnamed.BleWifiConfigIds
import unnamed.BleWifiConfigLayouts
import unnamed.BleWifiConfigPresenter
import unnamed.PresenterFragment

class SearchBleWifiConfigActivity : PresenterFragment<BleWifiConfigPresenter>(),
    com.tuya.smart.activator.entrance.wiser.ble.Contract.View {

    override fun initPresenter() {
        val uuid = intent.getStringExtra("key_uuid")
        val isSupportPlugPlay = intent.getBooleanExtra("is_support_plugplay", false)
        val scanConfigStr = intent.getStringExtra("ScanConfigBean")
        val ssid = intent.getStringExtra("ssid")
        val password = intent.getStringExtra("pwd")

        // With a missing or empty key_uuid no presenter is created; onDestroy tolerates that
        // through its safe call.
        if (!uuid.isNullOrEmpty()) {
            // An absent extra defaults to false, so the constructor without ssid and password is
            // chosen.
            val isNeedWifi = intent.getBooleanExtra("is_need_wifi", false)
            if (isNeedWifi) {
                // 需要配网
                presenter = BleWifiConfigPresenter(this, uuid, ssid, password, isSupportPlugPlay, scanConfigStr)
            } else {
                // 不需要配网
                presenter = BleWifiConfigPresenter(this, uuid, isSupportPlugPlay, scanConfigStr)
            }
        }
    }

    /**
     * The caller always gets RESULT_OK. Success is marked by the presence of "key_deviceId".
     */
    override fun onConfigResult(isSuccess: Boolean, devId: String, devName: String, uuid: String, errorBean: TyDeviceActiveLimitBean?) {
        // Uuid and name are always set. On failure, error fields are added only for
        // DEVICE_ALREADY_BIND, so any other failure reaches the caller with neither key_deviceId
        // nor key_error_code.
        val intent = Intent().apply {
            putExtra("key_uuid", uuid)
            putExtra("key_deviceName", devName)
            if (isSuccess) {
                putExtra("key_deviceId", devId)
            } else {
                // TextUtils.equals returns false for a null errorCode, so a bean without a code
                // adds no error fields.
                if (errorBean != null && TextUtils.equals(errorBean.errorCode, "DEVICE_ALREADY_BIND")) {
                    putExtra("key_error_name", errorBean.name)
                    putExtra("key_error_code", errorBean.errorCode)
                    putExtra("key_error_devId", errorBean.id)
                    putExtra("key_error_iconUrl", errorBean.iconUrl)
                    putExtra("key_error_msg", errorBean.errorMsg)
                }
            }
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // 禁止activity切换方向，适配 Android 8.0
    }

    override fun onDismiss() {
        finish()
    }

    override fun initSystemBarColor() {
        // Base system bar coloring is skipped only on the VANILLA_ICE_CREAM API level; every other
        // level uses the base behavior.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            super.initSystemBarColor()
        }
    }

    override fun getLayoutId(): Int {
        return BleWifiConfigLayouts.activity_search_ble_wifi_config
    }

    /**
     * 禁止activity切换方向，适配 Android 8.0
     */
    override fun isDefaultScreenOrientation(): Boolean {
        // Only on API level O does this return false, telling the base not to apply its default
        // orientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            return false
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super; the safe call covers the case where initPresenter assigned no
        // presenter.
        presenter?.onDestroy()
    }

    override fun replaceFragment(
        fragment: Fragment,
        enter: Int,
        exit: Int,
        popEnter: Int,
        popExit: Int
    ) {
        // Each call replaces whatever fragment is in the container, and the transaction is not
        // added to the back stack here.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(enter, exit, popEnter, popExit)
        transaction.replace(BleWifiConfigIds.frame_layout_container, fragment).commit()
    }

    companion object Launcher {


        /**
         * 已经获取到wifi信息，直接打开配网页面.
         */
        fun startWithWifiConfig(activity: Activity, requestCode: Int, wifiName: String?, wifiPwd: String?, bean: DeviceScanConfigBean?) {
            // Throws IllegalArgumentException for a null bean despite the nullable parameter;
            // after this the bean is smart-cast to non-null.
            require(bean != null)
            val beanJson = JSON.toJSONString(bean) ?: ""
            val intent = Intent(activity, SearchBleWifiConfigActivity::class.java)
            intent.putExtra("key_uuid", bean.uuid)
            intent.putExtra("ScanConfigBean", beanJson)
            intent.putExtra("is_support_plugplay", bean.isSupportPlugPlay)
            // True here makes initPresenter pick the constructor that also receives ssid and pwd.
            intent.putExtra("is_need_wifi", true)
            intent.putExtra("ssid", wifiName)
            intent.putExtra("pwd", wifiPwd)
            ActivityTransition2.startActivityForResultWithTransition(
                activity,
                intent,
                requestCode,
                3,
                false
            )
        }

        /**
         * Same launch as startWithWifiConfig but without credentials, and with is_need_wifi set to
         * false.
         */
        fun startWithoutWifi(activity: Activity, requestCode: Int, bean: DeviceScanConfigBean?) {
            require(bean != null)
            val beanJson = JSON.toJSONString(bean) ?: ""
            val intent = Intent(activity, SearchBleWifiConfigActivity::class.java)
            intent.putExtra("key_uuid", bean.uuid)
            intent.putExtra("ScanConfigBean", beanJson)
            intent.putExtra("is_support_plugplay", bean.isSupportPlugPlay)
            intent.putExtra("is_need_wifi", false)
            ActivityTransition2.startActivityForResultWithTransition(
                activity,
                intent,
                requestCode,
                3,
                false
            )
        }
    }
}
