/*
 * Screen for choosing a group's devices from two lists: devices already added and devices found
 * but not added. The target extra and the rest of the intent extras go to
 * GroupListPresenterFactory, which creates the presenter. The presenter drives this view through
 * updateDeviceList, setGroupTitle, loadStart and loadFinish, and it reads the result back through
 * getAddedDeviceList when saveGroup runs. Tapping an online device moves it to the other list and
 * flips its checked flag, while tapping an offline device only shows a tip.
 */
package com.tuya.smart.group.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.smart.group.R
import com.tuya.smart.group.mvp.contract.present.IGroupListPresenter
import com.tuya.smart.group.mvp.contract.view.IGroupListView
import com.tuya.smart.theme.TyTheme
import unnamed.BaseActivity
import unnamed.DrawableTinter as DrawableTintUtils
import unnamed.GroupListPresenterFactory
import unnamed.GroupTipHelper
import unnamed.OfflineTipHelper
import unnamed.PadLayoutUtils
import unnamed.StandardSigMeshAdapter

open class GroupListActivity : BaseActivity(), IGroupListView {
    /**
     * Stays null until initPresenter runs at the end of onCreate. Every use goes through a safe
     * call, so a tap that comes earlier does nothing.
     */
    var presenter: IGroupListPresenter? = null
    /**
     * Both adapters start empty and are first touched in initRecyclerViews. As the user taps, they
     * pass the same bean objects back and forth.
     */
    private val mAddedAdapter by lazy { StandardSigMeshAdapter(this, ArrayList()) }
    private val mNotAddAdapter by lazy { StandardSigMeshAdapter(this, ArrayList()) }

    companion object {
        @JvmStatic
        fun start(context: Context, target: String, bundle: Bundle, requestCode: Int) {
            val intent = Intent(context, GroupListActivity::class.java)
            intent.putExtra("target", target)
            // putExtras adds the bundle's entries beside "target". A "target" key inside the
            // bundle would overwrite the value set just above.
            intent.putExtras(bundle)
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // A result is requested only from an Activity with a positive requestCode. A value of
            // 0 or below starts the screen without expecting a result.
            if (context is Activity && requestCode > 0) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }
    }

    override fun getPageName(): String {
        return "GroupDeviceListActivity"
    }

    /**
     * Views and adapters are wired before the presenter is created, so any view callback it makes
     * while being created finds them ready.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_standard_sig_mesh)
        PadLayoutUtils.applyPadDialogLayout(this)
        initListeners()
        initView()
        initPresenter()
    }

    override fun isUseCustomTheme(): Boolean {
        return PadLayoutUtils.shouldApplyPadDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is skipped when initPresenter never ran.
        presenter?.onDestroy()
    }

    fun initView() {
        initTipView()
        initRefreshLayout()
        initRecyclerViews()
    }

    open fun initPresenter() {
        // target is null if the extra is absent, and it is passed to the factory unchanged.
        val target = intent.getStringExtra("target")
        val bundle = intent.extras
        presenter = GroupListPresenterFactory.createPresenter(target, bundle, this, this)
    }

    fun initListeners() {
        super.initToolbar()
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            finishActivity()
        }
        findViewById<TextView>(R.id.tvSave).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            presenter?.saveGroup()
        }
    }

    fun initRecyclerViews() {
        findViewById<RecyclerView>(R.id.rvAddedView)
            .setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.rvAddedView)
            .setAdapter(mAddedAdapter)
        // An online device tapped in the added list moves to the not-added list. An offline one
        // stays where it is. After each move, the save button is rechecked.
        mAddedAdapter.setOnItemClick { bean ->
            if (!bean.isOnline) {
                OfflineTipHelper.showOfflineTip(this@GroupListActivity)
            } else {
                mAddedAdapter.removeItem(bean)
                bean.setChecked(!bean.isChecked())
                mNotAddAdapter.addItem(bean)
                updateSaveButton()
            }
        }

        findViewById<RecyclerView>(R.id.rvNotAddView)
            .setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.rvNotAddView)
            .setAdapter(mNotAddAdapter)
        // This mirrors the added-list handler, moving an online device into the added list.
        mNotAddAdapter.setOnItemClick { bean ->
            if (!bean.isOnline) {
                OfflineTipHelper.showOfflineTip(this@GroupListActivity)
            } else {
                mNotAddAdapter.removeItem(bean)
                bean.setChecked(!bean.isChecked())
                mAddedAdapter.addItem(bean)
                updateSaveButton()
            }
        }
    }

    fun initRefreshLayout() {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setColorSchemeResources(
                R.color
                    .ty_theme_color_m1
            )
        // Pulling to refresh is disabled, so the spinner shows only while loadStart and loadFinish
        // switch it.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false
    }

    fun initTipView() {
        // The !! throws if tint returns null.
        val imgIconTip = DrawableTintUtils.tint(
            resources.getDrawable(
                R.drawable
                    .group_icon_tip
            ), TyTheme.getThemeColors().n4
        )!!
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size.
        imgIconTip.setBounds(0, 0, imgIconTip.minimumWidth, imgIconTip.minimumHeight)
        findViewById<TextView>(R.id.tvTipDesc).setCompoundDrawables(imgIconTip, null, null, null)
        findViewById<TextView>(R.id.tvTipDesc).setOnClickListener(TipClickListener)

        // The local group targets get a pairing tip, and every other target gets the control tip.
        val target = intent.extras?.getString("target")
        findViewById<TextView>(R.id.tvTipDesc).text = getString(
            if (isLocalGroupTarget(target)) {
                R.string.ty_zigbee_pair_top_tip
            } else {
                R.string.group_create_control_tip
            }
        )
    }

    override fun setGroupTitle(title: String) {
        findViewById<TextView>(R.id.tvGroupTitle)?.text = title
    }

    override fun updateDeviceList(
        addBeanList: List<GroupDeviceDetailBean>,
        foundBeanList: List<GroupDeviceDetailBean>
    ) {
        // Both lists are replaced wholesale, and then the save button is refreshed because the
        // added count may have changed.
        mAddedAdapter.updateData(addBeanList)
        mNotAddAdapter.updateData(foundBeanList)
        updateSaveButton()
    }

    override fun getAddedDeviceList(): List<GroupDeviceDetailBean> {
        // This reflects every move the user made by tapping since the last updateDeviceList.
        return mAddedAdapter.getDataList()
    }

    override fun loadStart() {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
    }

    override fun loadFinish() {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
    }

    /**
     * Example: with zero added devices and target "meshLocalGroup", save stays enabled. With any
     * other target, including null, save is disabled and its text dimmed to white_60.
     */
    open fun updateSaveButton() {
        val target = intent.extras?.getString("target")
        if (mAddedAdapter.getDataList().size <= 0 && !isLocalGroupTarget(target)) {
            findViewById<TextView>(R.id.tvSave)?.isEnabled = false
            findViewById<TextView>(R.id.tvSave)?.setTextColor(
                resources.getColor(
                    R.color
                        .white_60
                )
            )
        } else {
            findViewById<TextView>(R.id.tvSave)?.isEnabled = true
            findViewById<TextView>(R.id.tvSave)?.setTextColor(
                resources.getColor(
                    R.color
                        .white
                )
            )
        }
    }

    fun isLocalGroupTarget(target: String?): Boolean {
        // String equality in Kotlin is null-safe, so a null target gives false.
        return target == "zigbee_pair" || target == "meshLocalGroup"
    }

    /**
     * This listener holds no state, so a single instance serves every activity.
     */
    object TipClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            ViewTrackerAgent.onClick(view)
            GroupTipHelper.showTip()
        }
    }
}
