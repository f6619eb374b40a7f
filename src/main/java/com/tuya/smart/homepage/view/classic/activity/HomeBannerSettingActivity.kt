/*
 * Lets the user choose which home banners are shown. The presenter fetches the banners and calls
 * showBanners, which splits them by status into a shown list (1) and a hidden list (0), each in
 * its own RecyclerView. Tapping an item moves it to the other list, changes its status and
 * refreshes both adapters and the hidden-section title. Saving merges both lists, orders them by
 * value and hands them to the presenter. clearBanners reports success, returns RESULT_OK and
 * closes; hideBanners shows a network-failure tip.
 */
package com.tuya.smart.homepage.view.classic.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.home.ui.R
import com.tuya.smart.homepage.view.classic.bean.BannerItemBean
import com.tuya.smart.homepage.view.classic.widget.IBannerSettingView
import unnamed.BannerSettingAdapter
import unnamed.BannerSettingPresenter
import unnamed.BaseToolbarActivity
import unnamed.TipToastHelper
import unnamed.ToastPosition
import java.util.ArrayList

class HomeBannerSettingActivity : BaseToolbarActivity(), IBannerSettingView {
    private var presenter: BannerSettingPresenter? = null
    lateinit var showRv: RecyclerView
    lateinit var unShowRv: RecyclerView
    lateinit var bannerShowAdapter: BannerSettingAdapter
    lateinit var bannerUnShowAdapter: BannerSettingAdapter
    private val TAG = "HomeBannerSettingActivity"

    /**
     * Both lists are replaced wholesale in showBanners. The adapter callbacks read these fields at
     * click time, so they act on the current lists.
     */
    var bannerShowList: MutableList<BannerItemBean> = ArrayList()
    var bannerUnShowList: MutableList<BannerItemBean> = ArrayList()
    override fun getPageName(): String {
        return TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_banner_setting)

        initToolbar()
        // The views and presenter are set up before initAdapters and loadBanners, because the
        // adapters need the RecyclerViews and loading needs the presenter.
        initView()
        initPresenter()
        initSaveButton()
        initTitle()
        initAdapters()
        loadBanners()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.let { presenter = null }
    }

    fun initPresenter() {
        presenter = BannerSettingPresenter(this)
    }

    fun initView() {
        showRv = findViewById(R.id.rv_selected)
        unShowRv = findViewById(R.id.rv_unselected)
    }

    @SuppressLint("ToastUseError")
    fun initAdapters() {
        bannerShowAdapter = BannerSettingAdapter(this, bannerShowList, true) {
            // The banner whose code is weather cannot be hidden; tapping it only shows a centered
            // tip.
            if (it.code.equals("weather")) {
                TipToastHelper.createToast(
                    this,
                    resources.getString(R.string.ty_manager_banner_delete_wether_tips),
                    Toast.LENGTH_SHORT,
                    Gravity.CENTER,
                    0,
                    0
                ).apply { setGravity(Gravity.CENTER, 0, 0) }.show()

            } else {
                bannerShowList.remove(it)
                bannerShowAdapter.updateItems(bannerShowList)
                // Status 0 marks the banner as hidden; it is set here so that the save sends the
                // new state.
                it.status = 0
                bannerUnShowList.add(it)
                bannerUnShowAdapter.updateItems(bannerUnShowList)
                // The other-title header is hidden when no banner remains hidden, for example
                // after the last hidden one is moved back.
                findViewById<View>(R.id.tv_other_title).visibility =
                    if (bannerUnShowList.isEmpty()) View.GONE else View.VISIBLE
            }
        }

        bannerUnShowAdapter = BannerSettingAdapter(this, bannerShowList, false) {
            bannerUnShowList.remove(it)
            it.status = 1
            bannerShowList.add(it)
            bannerShowAdapter.updateItems(bannerShowList)
            bannerUnShowAdapter.updateItems(bannerUnShowList)
            findViewById<View>(R.id.tv_other_title).visibility =
                if (bannerUnShowList.isEmpty()) View.GONE else View.VISIBLE
        }

        showRv.adapter = bannerShowAdapter
        showRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        unShowRv.adapter = bannerUnShowAdapter
        unShowRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    fun loadBanners() {
        presenter?.fetchBanners()
    }

    fun initSaveButton() {
        setDisplayRightRedSave(this::onSaveClick).setText(resources.getString(R.string.done))
    }

    fun initTitle() {
        setTitle(R.string.ty_manager_banner_title)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSaveClick(v: View) {
        val allBanners = ArrayList<BannerItemBean>()
        allBanners.addAll(bannerShowList)
        allBanners.addAll(bannerUnShowList)

        // Every value must parse as an Int, or toInt throws NumberFormatException. For example,
        // values 3, 1, 2 come out ordered 1, 2, 3, whether each banner is shown or hidden.
        allBanners.sortBy { it.value.toInt() }
        L.e(TAG, JSON.toJSONString(allBanners))
        presenter?.saveBanners(allBanners)
    }

    override fun showBanners(list: List<BannerItemBean>) {
        // Items whose status is neither 0 nor 1 go into neither list, so they are left out of
        // later saves.
        bannerShowList = list.filter { it.status == 1 } as MutableList<BannerItemBean>
        bannerUnShowList = list.filter { it.status == 0 } as MutableList<BannerItemBean>

        bannerShowAdapter.updateItems(bannerShowList)
        findViewById<View>(R.id.tv_other_title).visibility =
            if (bannerUnShowList.isEmpty()) View.GONE else View.VISIBLE
        bannerUnShowAdapter.updateItems(bannerUnShowList)
    }

    override fun hideBanners() {
        TipToastHelper.showTip(this, resources.getString(R.string.ty_network_request_fail_dialog_tip))
    }

    override fun clearBanners() {
        TipToastHelper.showTipWithPosition(applicationContext, resources.getString(R.string.save_success), ToastPosition.RIGHT.resId)
        // The extra result=true tells the caller that the banners were saved.
        setResult(Activity.RESULT_OK, Intent().apply { putExtra("result", true) })
        finish()
    }

}
