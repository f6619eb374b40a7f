/*
 * Shows a two-page swipeable motion sensor guide with page-indicator dots and a button that opens
 * the install-code add-device screen. onCreate sets the layout, applies the pad layout, and then
 * runs initToolbar, initView and initData in that order, because initData uses the ViewPager and
 * button found in initView. It also registers with the SDK event bus, which onDestroy undoes, and
 * any received close event finishes the screen.
 */
package com.tuya.smart.activator.device.list

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.tuya.smart.activator.ui.body.eventbus.event.ActivityCloseEvent
import com.tuya.smart.sdk.TuyaSdk

import unnamed.BaseActivity
import unnamed.BaseFragmentPagerAdapter
import unnamed.StatusBarHelper
import unnamed.PadLayoutUtils
import unnamed.StringPayload
import unnamed.ConnectType as DeviceConfigType

class MotionSensorGuideActivity : BaseActivity(), ActivityCloseEvent {

    /**
     * Holds the last page index passed to updateDots.
     */
    private var position = 0

    /**
     * Assigned in initView; any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewPager: ViewPager

    private var dotOne: View? = null

    private var dotTwo: View? = null

    private var btnNext: TextView? = null

    private var toolbar: FrameLayout? = null

    override fun getPageName(): String {
        return "MotionSensorGuideActivity"
    }

    private fun initData() {
        // The first field of each bean is the image key that MotionSensorGuideFragment maps to a
        // drawable; the other two fields are empty here.
        val handoverGuideList = mutableListOf(
            ActivatorGuideBean("wiser_motion_sensor_guide_1", "", ""),
            ActivatorGuideBean("wiser_motion_sensor_guide_2", "", "")
        )
        // With this behavior, only the visible page's fragment is moved to the resumed state.
        val pagerAdapter = GuidePagerAdapter(supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, handoverGuideList)
        mViewPager.adapter = pagerAdapter
        // The limit equals the page count (2), so both pages stay created while the user swipes.
        mViewPager.offscreenPageLimit = handoverGuideList.size
        // Dots change only on page selection, so before the first swipe they keep the backgrounds
        // set in the layout.
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                updateDots(position)
            }
        })
        // The button starts the add-device screen from either page and leaves this guide open
        // beneath it.
        btnNext?.setOnClickListener {
            startAddDevice()
        }
    }

    override fun initSystemBarColor() {
        StatusBarHelper.setStatusBarColor(this, Color.WHITE, true, true)
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsCancel {
            onBackPressed()
        }
    }

    private fun initView() {
        mViewPager = findViewById(R.id.view_pager)
        dotOne = findViewById(R.id.view_dot_1)
        dotTwo = findViewById(R.id.view_dot_2)
        btnNext = findViewById(R.id.btn_next)
        toolbar = findViewById(R.id.toolbar)
        toolbar?.background = ColorDrawable(Color.WHITE)
    }

    override fun isUseCustomTheme(): Boolean {
        return PadLayoutUtils.shouldApplyPadDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_montion_sensor_guide)
        PadLayoutUtils.applyPadDialogLayout(this)
        initToolbar()
        initView()
        initData()
        TuyaSdk.getEventBus().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        TuyaSdk.getEventBus().unregister(this)
    }

    /**
     * Any event, including a null payload, closes the guide.
     */
    override fun onEvent(event: StringPayload?) {
        finish()
    }

    /**
     * 启动配网
     */
    private fun startAddDevice() {
        // Forwards this screen's "devid" extra, which is null when it is missing, together with
        // the ZIGSUB config type.
        val intent = Intent(this, InstallCodeAddDeviceActivity::class.java)
        intent.putExtra("devid", this.intent.getStringExtra("devid"))
        intent.putExtra("extra_device_config_type", DeviceConfigType.ZIGSUB.type)
        startActivity(intent)
    }

    /**
     * 更新原点状态
     */
    private fun updateDots(position: Int) {
        this.position = position
        var currentDot: View? = null
        // Positions other than 0 or 1 leave currentDot null, so both dots end up unselected.
        when (position) {
            0 -> {
                currentDot = dotOne
            }
            1 -> {
                currentDot = dotTwo
            }
        }
        // Both dots are reset first so that only the current one ends up with the selected shape.
        dotOne?.background = resources.getDrawable(R.drawable.wiser_activator_guide_unselect_shape)
        dotTwo?.background = resources.getDrawable(R.drawable.wiser_activator_guide_unselect_shape)
        currentDot?.background = resources.getDrawable(R.drawable.wiser_activator_guide_select_shape)
    }

    /**
     * Builds a new MotionSensorGuideFragment for each requested page and passes the bean's fields
     * as arguments under the keys the fragment reads.
     */
    class GuidePagerAdapter constructor(fm: FragmentManager, behavior: Int,
                                        handoverGuideList: List<ActivatorGuideBean>?) : BaseFragmentPagerAdapter(fm, behavior) {

        private var guideList: List<ActivatorGuideBean>? = handoverGuideList

        override fun getItem(position: Int): Fragment {
            // A null list yields a null bean and null string arguments; a non-null list with a
            // position outside its range throws.
            val bean = guideList?.get(position)
            val fragment = MotionSensorGuideFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            bundle.putString("img", bean?.image)
            bundle.putString("title", bean?.title)
            bundle.putString("content", bean?.content)
            fragment.arguments = bundle
            return fragment
        }

        override fun getCount(): Int {
            // A null list reports zero pages.
            return guideList?.size ?: 0
        }
    }


}
