// Stand-in for the pairing result kit's result list fragment (not in the tree): it lists the paired
// and refused devices that the pairing published (DeviceResultCache) through the project's own
// BindSuccessPresenter and DevConfigSuccessNewStyleAdapter: rename a device, tick its room, and on
// finishing puts each device in its room, then tells the home page's pairing listener (DeviceListenerRegistry)
// and the pairing's result listener and closes the page.
package com.tuya.smart.activator.result.success.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.result.api.TyBaseBindSuccessFragment
import com.tuya.smart.activator.result.api.interfaces.IToolbarStateListener
import com.tuya.smart.activator.result.success.adapter.DevConfigSuccessNewStyleAdapter
import com.tuya.smart.activator.result.success.bean.DevConfigFacadeBean
import com.tuya.smart.activator.result.success.bean.RoomBaseBean
import com.tuya.smart.activator.result.success.interfaces.IDeviceResultListener
import com.tuya.smart.activator.result.success.interfaces.ISuccessCallback
import com.tuya.smart.activator.result.success.mvp.contract.BindSuccessContract
import com.tuya.smart.activator.result.success.mvp.present.BindSuccessPresenter
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.wiserlib.WiserPidUtil
import unnamed.DeviceListenerRegistry
import unnamed.DeviceResultCache
import unnamed.ResString
import unnamed.RouteManager

class TyBindSuccessFragment : TyBaseBindSuccessFragment(), BindSuccessContract.View, IDeviceResultListener {
    private var presenter: BindSuccessPresenter? = null
    private var adapter: DevConfigSuccessNewStyleAdapter? = null
    private var progress: ProgressBar? = null
    private var toolbarStateListener: IToolbarStateListener? = null

    /** Set when the page is left for a follow-up page: the rooms are set without waiting for the outcome. */
    var skipped = false

    fun setToolbarStateListener(listener: IToolbarStateListener) {
        toolbarStateListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val list = RecyclerView(ctx).apply { layoutManager = LinearLayoutManager(ctx) }
        val adapter = DevConfigSuccessNewStyleAdapter(ctx, ArrayList(), ArrayList())
        adapter.setRenameListener { nameView, data -> rename(nameView, data) }
        adapter.setRoomClickListener { presenter?.onDeviceRoomChanged(it) }
        adapter.setFeedBackListener { devId, devUUID, devName ->
            RouteManager.openRoute(RouteManager.createRouteWithBundle(ctx, "feedback", Bundle().apply {
                putString("devId", devId)
                putString("uuid", devUUID)
                putString("name", devName)
            }))
        }
        list.adapter = adapter
        this.adapter = adapter
        progress = ProgressBar(ctx).apply { visibility = View.GONE }
        return FrameLayout(ctx).apply {
            addView(list, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = BindSuccessPresenter(requireActivity(), this)
        DeviceResultCache.setDeviceResultListener(this)
    }

    override fun onDestroyView() {
        DeviceResultCache.setDeviceResultListener(null)
        presenter?.onDestroy()
        super.onDestroyView()
    }

    override fun onResult(deviceList: List<DeviceBean>, failureList: List<TyDeviceActiveLimitBean>) {
        presenter?.showActivationResult(deviceList, failureList)
    }

    private fun rename(nameView: android.widget.TextView, data: DevConfigFacadeBean) {
        FamilyDialogUtils.showInputDialog(requireActivity(), getString(ResString.rename), "", data.name,
            getString(ResString.cancel), getString(ResString.ty_alert_confirm)) { entered ->
            if (entered.isNullOrBlank()) return@showInputDialog false
            presenter?.renameDevice2(data.devId, entered, object : ISuccessCallback {
                override fun onSuccess(name: String) {
                    data.name = name
                    nameView.text = name
                }
            })
            true
        }
    }

    /** The paired (not refused) devices that are power tags: they still need configuring. */
    fun getPowerTagDevices(): List<DevConfigFacadeBean> =
        adapter?.devices?.filter { it.failStatus.isNullOrEmpty() && WiserPidUtil.isPowerTag(it.devId) } ?: emptyList()

    /** The first paired device, the one a bridge integration goes on with. */
    fun getSelectedDevId(): String? = presenter?.getDeviceIds()?.firstOrNull()

    /** Puts the devices in their rooms without waiting, as the page is left for a follow-up page. */
    fun startPresenter() {
        presenter?.addDevicesToRoomsByDevice()
    }

    /** The user is done: the ticked rooms are applied first, then the page closes. */
    fun onFinish() {
        val presenter = presenter ?: return
        when {
            skipped -> {
                presenter.addDevicesToRoomsByDevice()
                showBindSuccess()
            }
            presenter.isDeviceRoomMapEmpty() -> showBindSuccess()
            presenter.hasPowerTagDevice() -> presenter.queryEnergyCenterThenAdd()
            else -> presenter.addDevicesToRooms()
        }
    }

    override fun setProgressVisible(isShow: Boolean) {
        progress?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun showBindSuccess() {
        val presenter = presenter ?: return
        presenter.finishActivator()
        DeviceListenerRegistry.notifyDevicesAdded(presenter.getDeviceIds())
        DeviceResultCache.notifyResultListener(false, presenter.getFailedDeviceIds())
        DeviceResultCache.clear()
        activity?.finish()
    }

    override fun showRooms(roomList: List<RoomBaseBean>) {
        adapter?.updateRooms(roomList)
        adapter?.notifyDataSetChanged()
        updateToolbar()
    }

    override fun showRoomsAndDevices(roomList: List<RoomBaseBean>, devConfigList: ArrayList<DevConfigFacadeBean>) {
        adapter?.updateRooms(roomList)
        adapter?.updateDevices(devConfigList)
        adapter?.notifyDataSetChanged()
        updateToolbar()
    }

    private fun updateToolbar() {
        if (presenter?.isDeviceRoomMapEmpty() != false) toolbarStateListener?.showSkip() else toolbarStateListener?.showDone()
    }
}
