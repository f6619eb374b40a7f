/*
 * Shows the list of devices that have firmware upgrades and passes user actions to a presenter.
 * onCreate wires up the views, then asks the presenter to load the list. The presenter answers
 * through the view-interface methods, which fill the adapter, show or remove a retry view, show an
 * empty view, or report a device status. The failureView and resumed fields are shared state:
 * failureView records the retry view currently added to the root container, and resumed decides
 * whether a status result needs a confirmation dialog.
 */
package com.tuya.smart.ota.ui.kit.view.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.ota.ui.kit.bean.DevOtaStatusUIBean
import com.tuya.smart.ota.ui.kit.bean.UpgradeDevUIBean
import com.tuya.smart.ota.ui.kit.contract.UpgradeDevListContract
import com.tuya.smart.theme.TyTheme
import unnamed.ActivityNavigator2
import unnamed.BaseActivity
import unnamed.ColorRes8
import unnamed.ConfirmDialogHelper2
import unnamed.DimenRes
import unnamed.IdRes8
import unnamed.ItemAdapter2
import unnamed.LayoutRes9
import unnamed.ScreenUtils2
import unnamed.ShapeBuilder
import unnamed.StringRes9
import unnamed.TipToastHelper
import unnamed.UpgradePresenter

class DeviceOtaListActivity : BaseActivity(), UpgradeDevListContract.IDevListView {

    @JvmField
    var viewStub: ViewStub? = null

    @JvmField
    var failureView: View? = null
    /**
     * Set to true in onResume and to false in onPause, and read only by showDevStatus.
     */
    @JvmField
    var resumed = false

    public lateinit var mRootContainer: LinearLayout
    lateinit var mRecyclerView: RecyclerView

    /**
     * Tapping an item goes to handleUpgradeItem, which checks whether that device can be upgraded.
     */
    private val adapter: ItemAdapter2 by lazy {
        ItemAdapter2 { item -> handleUpgradeItem(item) }
    }
    private val itemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Every item, including the first, gets a top gap of the theme's mg_16 dimension,
            // truncated to whole pixels by toInt.
            outRect.top = TyTheme.getDimen(this@DeviceOtaListActivity, DimenRes.mg_16).toInt()
        }
    }
    private val presenter: UpgradePresenter by lazy {
        // Created on first use, which is the loadDevList call in initData. The !! throws if the
        // activity was started without a "relationId" extra.
        UpgradePresenter(
            this,
            intent.getStringExtra("relationId")!!,
            this
        )
    }

    override fun getPageName() = "DeviceOtaListActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes9.ota_activity_device_ota_list)
        initToolbar()
        hideTitleBarLine()
        initView()
        setupInsets()
        // Runs last so that the adapter, the recycler view and the root container exist before the
        // presenter calls back into them.
        initData()
    }

    override fun onResume() {
        resumed = true
        super.onResume()
    }

    override fun onPause() {
        resumed = false
        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after super so the presenter sees results from screens it started.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // The presenter is released before the activity's own teardown.
        presenter.destroy()
        super.onDestroy()
    }

    /**
     * Returning false leaves inset handling to setupInsets instead of the base activity.
     */
    override fun isSystemBarsPadding() = false

    /**
     * Set padding for views while show navigation bar.
     * Root > Content > RecyclerView,
     * set bottom inset to root
     * set top   inset to content
     */
    fun setupInsets() {
        // Without a navigation bar, no listener is installed and the layout keeps its XML padding.
        if (!ScreenUtils2.hasNavigationBar(application)) {
            return
        }

        ViewCompat.setOnApplyWindowInsetsListener(mRootContainer) { view: View?, insetsCompat: WindowInsetsCompat? ->
            val navigationBars =
                insetsCompat?.getInsets(WindowInsetsCompat.Type.navigationBars())
            // The root gets the navigation bar's bottom inset, or 0 when the insets are null, so
            // the list ends above the bar.
            view?.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                navigationBars?.bottom ?: 0
            )

            //set content padding top
            findViewById<ViewGroup>(IdRes8.main_content)?.apply {
                setPadding(
                    paddingLeft,
                    navigationBars?.top ?: 0,
                    paddingRight,
                    paddingBottom
                )
            }
            // Consuming the insets stops them from being dispatched further down to child views.
            return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
        }
    }

    fun initData() {
        presenter.loadDevList()
    }

    fun initView() {
        setDisplayHomeAsUpEnabled()
        setTitle(StringRes9.ty_device_upgrade_title)
        mRecyclerView = findViewById(IdRes8.ota_device_list)
        mRootContainer = findViewById(IdRes8.ota_device_list_container)
        viewStub = findViewById(IdRes8.ota_view_stub)
        mRecyclerView.addItemDecoration(itemDecoration)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
        // This device-click path is separate from the item callback given to the adapter, and
        // sends only the device id to the presenter.
        adapter.setOnDeviceClick { devId: String ->
            presenter.onDeviceClick(devId)
        }
    }

    override fun showDevStatus(statusBean: DevOtaStatusUIBean) {
        // While the page is not in the foreground, the status is handled right away. In the
        // foreground, a tip dialog is shown first and the status is handled only after the confirm
        // button's callback runs.
        if (resumed.not()) {
            presenter.handleDevStatus(statusBean)
        } else {
            ConfirmDialogHelper2.showTipDialog(this,
                getString(StringRes9.ty_device_upgrade_list_already_latest),
                getString(StringRes9.ty_confirm)
            ) {
                presenter.handleDevStatus(statusBean)
            }
        }
    }

    override fun showUpgradeDevices(list: List<UpgradeDevUIBean>) {
        adapter.submitList(list)
    }

    override fun showUpgradeList(status: DevOtaStatusUIBean, updateList: List<UpgradeDevUIBean>) {
        // The status is only logged here; the screen shows only the new list.
        L.i(TAG, "reloadDevList, devId: ${status.devId}, otaStatus: ${status.status}, type: ${status.firmwareType}")
        adapter.submitList(updateList)
    }

    override fun showLoadingView() {
        // Only one retry view is kept at a time, so a second call does nothing until
        // hideLoadingView clears failureView.
        if (failureView != null) {
            L.w(TAG, "already has a failure view shown.")
            return
        }
        val loadingView = failureView?.let { it } ?: createRetryView()
        if (loadingView != null && mRootContainer.indexOfChild(loadingView) != -1) {
            L.w(TAG, "load retry view failed")
        }
        loadingView ?: L.w(TAG, "load retry view failed")
        // The retry view is wrapped in its content, centred, and placed mg_60 below the views
        // above it in the root container.
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        )
        lp.topMargin = resources.getDimensionPixelSize(DimenRes.mg_60)
        lp.gravity = Gravity.CENTER
        loadingView?.layoutParams = lp
        mRootContainer.addView(loadingView)
        // Recording the view lets hideLoadingView remove it and makes isPageVisible return true.
        failureView = loadingView
        mRecyclerView.visibility = View.GONE
    }

    override fun isPageVisible(): Boolean {
        // Returns true only while a retry view is recorded.
        return failureView != null
    }

    override fun hideLoadingView() {
        // The view is removed only if it is recorded and still a child of the root. Otherwise the
        // list's visibility is left unchanged.
        if (failureView == null || mRootContainer.indexOfChild(failureView) == -1) {
            L.w(TAG, "Failure view is null or never shown.")
            return
        }
        mRootContainer.removeView(failureView)
        failureView = null
        mRecyclerView.visibility = View.VISIBLE
    }

    override fun showEmptyView() {
        // A ViewStub can be inflated only once. A later call throws, the exception is caught and
        // null is returned, so the list stays as it is.
        val emptyView = inflateViewStub()
        if (emptyView == null) {
            L.w(TAG, "load view stub empty view failed")
            return
        }
        mRecyclerView.visibility = View.GONE
    }

    private fun handleUpgradeItem(upgradedDeviceBean: UpgradeDevUIBean) {
        // For a device that cannot be upgraded, its warning is shown as a toast only when the text
        // is non-empty. Otherwise the tap is ignored.
        if (!upgradedDeviceBean.canUpgrade) {
            if (!TextUtils.isEmpty(upgradedDeviceBean.warningRemind)) {
                TipToastHelper.showTip(this, upgradedDeviceBean.warningRemind)
            }
            return
        }
        presenter.upgradeDevice(upgradedDeviceBean.devId)
    }

    private fun inflateViewStub(): View? = try {
        viewStub?.inflate()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    private fun createRetryView(): View? {
        // Inflates the retry layout. Its reload button gets a transparent fill, theme corners and
        // a one-pixel themed stroke.
        return failureView?.let { it } ?: View.inflate(
            this, LayoutRes9.ota_include_retry_layout, null
        ).also { internalView ->
            (internalView.findViewById(IdRes8.ota_btn_reload) as TextView)
                .apply {
                    background = ShapeBuilder()
                        .solidColor(Color.TRANSPARENT)
                        .cornerRadius(resources.getDimensionPixelSize(DimenRes.ty_theme_dimen_c1_1))
                        .strokeColor(TyTheme.getColor(this@DeviceOtaListActivity, ColorRes8.ty_theme_color_b1_n7))
                        .strokeWidth(1)
                        .build()
                    setOnClickListener {
                        // Retrying only asks the presenter to reload. Removing this view is left
                        // to a later hideLoadingView call.
                        presenter.loadDevList()
                    }
                }
        }
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, bundle: Bundle?) {
            // The caller's bundle is copied into the intent extras, and it must carry "relationId"
            // for the presenter to be built.
            val intent = Intent(context, DeviceOtaListActivity::class.java).apply {
                bundle?.let {
                    this.putExtras(it)
                }
            }
            if (context is Activity) {
                // An Activity context starts the screen through the navigator with request code 0.
                ActivityNavigator2.startActivity(context, intent, 0, false)
            } else {
                // A context that is not an Activity has no task of its own, so NEW_TASK is needed
                // to start the activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}

/**
 * Log tag shared by every log call in this file.
 */
private const val TAG = "firmware_ota_DeviceOtaListActivity"
