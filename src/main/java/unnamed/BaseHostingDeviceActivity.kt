package unnamed

import android.os.Bundle
import android.widget.CheckBox
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.adapter.BaseQuickAdapter
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.security.vas.setting.hosting.camera.HostingDeviceAdapter

/**
 * The home-hosting device pages: a title bar with the page's action, a tip row and the cameras and
 * sensors of the home's hosting service (HostingSettingViewModel). Checking a device counts it
 * against the plan; a tap on a checkable row checks or unchecks it.
 */
abstract class BaseHostingDeviceActivity : BaseActivity() {

    private val settingViewModel: HostingSettingViewModel by viewModels()
    val adapter = HostingDeviceAdapter(ArrayList())

    fun getViewModel(): HostingSettingViewModel = settingViewModel

    abstract fun updateTipVisibility()

    abstract fun onActionClick()

    abstract fun getActionText(): String

    abstract fun loadData()

    abstract fun getTitleText(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources3.vas_hosting_activity_hosting_device)
        findViewById<ActivityToolBar>(ViewIds.toolbar).apply {
            setCenterTitle(getTitleText())
            setLeftImageOnClickListener {
                ViewTrackerAgent.onClick(it)
                onBackPressed()
            }
            rightText = getActionText()
            setsetRightTextOnClickListener {
                ViewTrackerAgent.onClick(it)
                onActionClick()
            }
        }
        updateTipVisibility()
        findViewById<RecyclerView>(ViewIds.rv_content).apply {
            layoutManager = LinearLayoutManager(this@BaseHostingDeviceActivity)
            adapter = this@BaseHostingDeviceActivity.adapter
        }
        adapter.setCheckedListener(object : HostingDeviceAdapter.CheckedChangeListener {
            override fun onItemChecked(itemType: Int, isChecked: Boolean, positon: Int) {
                settingViewModel.updateUsageCount(itemType, isChecked, settingViewModel.hostingServiceBeanLiveData.value, positon)
            }
        })
        adapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
            if (adapter.getItem(position)?.isEdited == true) {
                view.findViewById<CheckBox>(ViewIds.cb_selected).toggle()
            }
        })
        settingViewModel.hostingMutableDeviceLiveData.observe(this) {
            LoadingDialogUtils.dismissLoading()
            adapter.setNewData(it)
        }
        // The titles show the used count.
        settingViewModel.hostingServiceBeanLiveData.observe(this) {
            adapter.data.forEachIndexed { i, row ->
                if (row.itemType == 1 || row.itemType == 3) adapter.notifyItemChanged(i)
            }
        }
        LoadingDialogUtils.showLoading(this)
        loadData()
    }
}
