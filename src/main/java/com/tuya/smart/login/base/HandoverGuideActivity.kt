/*
 * Shows a swipeable onboarding guide whose pages depend on a stored role flag, then hands off to
 * post-login setup. initData reads "installerRole" from KeyValueStore and builds either five
 * installer pages or six user pages from string resources. It feeds them to GuidePagerAdapter,
 * which wraps each bean in a HandoverGuideFragment through an arguments bundle. Page changes go
 * through updateIndicator, which records currentPosition and highlights one of six dot views. The
 * next button reads that same currentPosition to either advance or, on the last page, store
 * "handoverSection" and call LoginInitializer.initAfterLogin.
 */
package com.tuya.smart.login.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.tuya.smart.login.R
import unnamed.BaseActivity
import unnamed.BaseFragmentPagerAdapter
import unnamed.KeyValueStore
import unnamed.LayoutResources
import unnamed.LoginInitializer
import unnamed.LoginViewIds
import unnamed.R_string
import unnamed.StatusBarHelper

class HandoverGuideActivity : BaseActivity() {
    private lateinit var viewPager: ViewPager
    private var dot1View: View? = null
    private var dot2View: View? = null
    private var dot3View: View? = null
    private var dot4View: View? = null
    private var dot5View: View? = null
    private var dot6View: View? = null
    /**
     * Set once in initData and kept for the click listener; it fixes the page set and whether the
     * sixth dot is shown for the life of the screen.
     */
    private var isInstaller = false
    private var nextButton: Button? = null
    override fun getPageName(): String {
        return "HandoverGuideActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.activity_handover_guide)
        // initView must run first because initData uses viewPager, a lateinit field, and the dot
        // views; reversing the calls would throw an uninitialized-property exception.
        initView()
        initData()
    }

    /**
     * With the empty body the system back key neither finishes nor navigates, so the next button's
     * hand-off is the way forward from this screen.
     */
    override fun onBackPressed() {
        // Remove the super implementation
    }

    private fun initView() {
        viewPager = findViewById(LoginViewIds.view_pager)
        dot1View = findViewById(LoginViewIds.view_dot_1)
        dot2View = findViewById(LoginViewIds.view_dot_2)
        dot3View = findViewById(LoginViewIds.view_dot_3)
        dot4View = findViewById(LoginViewIds.view_dot_4)
        dot5View = findViewById(LoginViewIds.view_dot_5)
        dot6View = findViewById(LoginViewIds.view_dot_6)
        nextButton = findViewById(LoginViewIds.btn_next)
    }

    /**
     * Starts at 0 to match the first page and changes only in updateIndicator; the next button
     * compares it against the adapter count.
     */
    private var currentPosition = 0
    private fun initData() {
        isInstaller = KeyValueStore.getBoolean("installerRole")
        val imgUrls: MutableList<HandoverGuideBean>?
        if (isInstaller) {
            // The installer guide has five pages, so the sixth dot is hidden
            dot6View?.visibility = View.GONE
            // Each bean takes image, title and content strings in constructor order; the image
            // string later becomes the URI of the fragment's image view.
            imgUrls = mutableListOf(
                HandoverGuideBean(getString(R_string.wiser_handover_guide_installer_image1),
                    getString(R_string.wiser_handover_guide_installer_title1),
                    getString(R_string.wiser_handover_guide_installer_content1)),
                HandoverGuideBean(getString(R_string.wiser_handover_guide_installer_image2),
                    getString(R_string.wiser_handover_guide_installer_title2),
                    getString(R_string.wiser_handover_guide_installer_content2)),
                HandoverGuideBean(getString(R_string.wiser_handover_guide_installer_image3),
                    getString(R_string.wiser_handover_guide_installer_title3),
                    getString(R_string.wiser_handover_guide_installer_content3)),
                HandoverGuideBean(getString(R_string.wiser_handover_guide_installer_image4),
                    getString(R_string.wiser_handover_guide_installer_title4),
                    getString(R_string.wiser_handover_guide_installer_content4)),
                HandoverGuideBean(getString(R_string.wiser_handover_guide_installer_image5),
                    getString(R_string.wiser_handover_guide_installer_title5),
                    getString(R_string.wiser_handover_guide_installer_content5)))
        } else {
            imgUrls = mutableListOf(
                HandoverGuideBean(getString(R_string.wiser_handover_guide_user_image1),
                    getString(R_string.wiser_handover_guide_user_title1),
                    getString(R_string.wiser_handover_guide_user_content1)),
                HandoverGuideBean(getString(R_string.wiser_handover_guide_user_image2),
                    getString(R_string.wiser_handover_guide_user_title2),
                    getString(R_string.wiser_handover_guide_user_content2)),
                HandoverGuideBean(getString(R_string.wiser_handover_guide_user_image3),
                    getString(R_string.wiser_handover_guide_user_title3),
                    getString(R_string.wiser_handover_guide_user_content3)),
                HandoverGuideBean(getString(R_string.wiser_handover_guide_user_image4),
                    getString(R_string.wiser_handover_guide_user_title4),
                    getString(R_string.wiser_handover_guide_user_content4)),
                HandoverGuideBean(getString(R_string.wiser_handover_guide_user_image5),
                    getString(R_string.wiser_handover_guide_user_title5),
                    getString(R_string.wiser_handover_guide_user_content5)),
                HandoverGuideBean(getString(R_string.wiser_handover_guide_user_image6),
                    getString(R_string.wiser_handover_guide_user_title6),
                    getString(R_string.wiser_handover_guide_user_content6)))
        }
        // The adapter count equals the list size, 5 for installers and 6 otherwise, and the next
        // button tests against that number.
        val adapter = GuidePagerAdapter(supportFragmentManager, 1, imgUrls)
        viewPager.adapter = adapter
        // A limit equal to the page count keeps every page fragment alive, so swiping back never
        // rebuilds a page.
        viewPager.offscreenPageLimit = imgUrls.size
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Only the settled page matters here; the scroll callbacks above are left empty.
            override fun onPageSelected(position: Int) {
                updateIndicator(position)
            }
        })
        // Example: an installer on position 4 gives 4 + 1 == 5, so the section is stored and setup
        // starts. A user on position 4 gives 5, not 6, so the pager moves to page 5.
        nextButton?.setOnClickListener(View.OnClickListener {
            if (isInstaller && currentPosition + 1 == adapter.count) {
                KeyValueStore.put("handoverSection", "3")
                LoginInitializer.initAfterLogin(this@HandoverGuideActivity)
                return@OnClickListener
            }
            if (!isInstaller && currentPosition + 1 == adapter.count) {
                KeyValueStore.put("handoverSection", "3")
                LoginInitializer.initAfterLogin(this@HandoverGuideActivity)
                return@OnClickListener
            }
            // Changing currentItem fires onPageSelected, which updates currentPosition and the
            // dots, so the next tap sees the new page.
            viewPager.currentItem = currentPosition + 1
        })
    }

    override fun initSystemBarColor() {
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT, false, true)
    }

    /**
     * Maps pager positions 0 to 5 onto the six dot views, for example position 2 to dot3View. Any
     * other position maps to null, so no dot is highlighted.
     */
    private fun updateIndicator(position: Int) {
        currentPosition = position
        var view: View? = null
        view = when (position) {
            0 -> {
                dot1View
            }
            1 -> {
                dot2View
            }
            2 -> {
                dot3View
            }
            3 -> {
                dot4View
            }
            4 -> {
                dot5View
            }
            5 -> {
                dot6View
            }
            else -> null
        }
        // Every dot is reset to the unselected shape before the chosen one is set, so a previously
        // highlighted dot never stays lit.
        dot1View?.background = resources.getDrawable(R.drawable.wiser_handover_guide_unselect_shape)
        dot2View?.background = resources.getDrawable(R.drawable.wiser_handover_guide_unselect_shape)
        dot3View?.background = resources.getDrawable(R.drawable.wiser_handover_guide_unselect_shape)
        dot4View?.background = resources.getDrawable(R.drawable.wiser_handover_guide_unselect_shape)
        dot5View?.background = resources.getDrawable(R.drawable.wiser_handover_guide_unselect_shape)
        dot6View?.background = resources.getDrawable(R.drawable.wiser_handover_guide_unselect_shape)
        view?.background = resources.getDrawable(R.drawable.wiser_handover_guide_select_shape)
    }

    /**
     * Builds a fresh HandoverGuideFragment per position and hands the page data over as arguments
     * rather than through constructor parameters.
     */
    class GuidePagerAdapter internal constructor(fm: FragmentManager, behavior: Int, private var beans: List<HandoverGuideBean>?) : BaseFragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // The keys written here ("position", "img", "title", "content") must match those
            // HandoverGuideFragment reads back.
            val use = beans?.get(position)
            val fragment = HandoverGuideFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            bundle.putString("img", use?.image)
            bundle.putString("title", use?.title)
            bundle.putString("content", use?.content)
            fragment.arguments = bundle
            return fragment
        }

        override fun getCount(): Int {
            // A null list yields zero pages, so getItem is not asked for any position.
            return if (beans == null) 0 else beans!!.size
        }

    }

}
