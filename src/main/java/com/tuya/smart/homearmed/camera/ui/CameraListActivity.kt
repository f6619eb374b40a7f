/*
 * Screen showing every camera, with a fragment hosted in fl_content and a toolbar. The toolbar's
 * right icon opens a multi-camera panel for the current home. The icon is shown only when stored
 * settings enable it and the home holds enough matching devices. When the icon is shown, the
 * FAQ/close view is hidden, and the reverse. Closing always reports resultCode to the caller.
 */
package com.tuya.smart.homearmed.camera.ui

import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.android.base.database.StorageHelper
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.security.camera.R

import kotlinx.android.synthetic.main.armed_camera_activity_camera_list.*

import unnamed.BaseActivity
import unnamed.SchemeNavigator
import unnamed.ServiceDelegate

class CameraListActivity : BaseActivity() {

    /**
     * Sent back by finish together with the current intent, whatever way the screen is closed.
     */
    val resultCode = 2000
    /**
     * 获取家庭id的跨界服务类
     * */
    private val familyService by ServiceDelegate<AbsFamilyService>(AbsFamilyService::class.java.name)

    /**
     * 使resultCode生效
     */
    override fun finish() {
        setResult(resultCode, intent)
        super.finish()
    }

    override fun getPageName(): String {
        return "CameraListActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.armed_camera_activity_camera_list)
        // 初始化顶部标题栏
        armed_toolbar.setLeftImageOnClickListener( View.OnClickListener {
            ViewTrackerAgent.onClick(it)
            finish()
        })
        armed_toolbar.setCenterTitle(getString(R.string.hs_all_cameras))
        armed_toolbar.setRightImageResource(ContextCompat.getDrawable(this, R.drawable.armed_menuipc))
        armed_toolbar.rightImageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        armed_toolbar.setImageColorFilter(ContextCompat.getColor(this, R.color.ty_theme_color_b2_n5), PorterDuff.Mode.SRC_IN)
        armed_toolbar.setRightImageOnClickListener(View.OnClickListener {
            ViewTrackerAgent.onClick(it)
            // Opens the panel only when the current home id is not 0.
            if (familyService?.getCurrentHomeId() != 0L) {
                // Falls back to home id 0 if the service is missing.
                val bundle = Bundle().apply { putLong("homeId",familyService?.getCurrentHomeId() ?: 0L) }
                SchemeNavigator.openRoute(SchemeNavigator.createRoute(this@CameraListActivity, "camera_mutli_panel").putExtras(bundle))
            }
        })
        initView()
    }

    /**
     * 初始化ui
     */
    private fun initView(){
        // Skips adding when a fragment already exists, such as one restored after recreation, so
        // there is never a duplicate in fl_content.
        if (supportFragmentManager.findFragmentById(R.id.fl_content) == null) {
            val fragment = CameraListFragment.newInstance()
            supportFragmentManager.beginTransaction().add(R.id.fl_content, fragment).commit()
        }
        // Without the family service, refreshIpcEntry is not called and the toolbar keeps its
        // default visibility.
        familyService?.let {
            val itemList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(it.getCurrentHomeId())
            refreshIpcEntry(itemList)
        }
    }

    /**
     * 介入多目摄像机入口
     * */
    protected fun refreshIpcEntry(itemList: List<DeviceBean>?) {
        val switch = StorageHelper.getBooleanValue("ipc_switch")
        val threshold = StorageHelper.getIntValue("ipc_threshold", 0)
        // A missing switch or a threshold of 0 always hides the entry and shows the FAQ/close view
        // instead.
        if (!switch || threshold == 0) {
            setRightImageVisible(false)
            return
        }
        var count = 0
        if (itemList != null) {
            for (item in itemList) {
                // Because of &&, count increases only for unshared devices with a non-null
                // category and product category "sp". For example, with threshold 2 and three such
                // devices, count hits 2 on the second one and the loop stops.
                if (item.category != null && !item.isShare && TextUtils.equals(item.productBean.category, "sp") && ++count >= threshold) {
                    break
                }
            }
        }
        // A null or empty list leaves count at 0, which is below any threshold that reached this
        // point, so the entry is hidden.
        if (count >= threshold) {
            setRightImageVisible(true)
        } else {
            setRightImageVisible(false)
        }
    }

    protected fun setRightImageVisible(visible: Boolean) {
        // Only one of the right image and the FAQ/close view is visible at a time.
        armed_toolbar.rightImageView.visibility = if (visible) View.VISIBLE else View.GONE
        armed_toolbar.faqAndCloseView.visibility = if (visible) View.GONE else View.VISIBLE
    }
}
