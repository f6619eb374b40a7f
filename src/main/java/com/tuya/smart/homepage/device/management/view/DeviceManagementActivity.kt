package com.tuya.smart.homepage.device.management.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.homepage.device.management.presenter.DeviceManagementPresenter
import com.tuya.smart.homepage.model.manager.HomeDataRepository
import com.tuya.smart.homepage.view.bean.HomeItemUIBean
import unnamed.BaseActivity
import unnamed.DeviceItemAdapter
import unnamed.MultiDeviceAdapter
import unnamed.R
import unnamed.ToastUtil

/**
 * Device management (route device_management, opened by the home list's menu): the home's cards,
 * or the room's when "roomId" is given, in rows for "style" 1 and in a grid otherwise; tapping a
 * card checks it and the delete button removes the checked devices.
 */
class DeviceManagementActivity : BaseActivity(), IDeviceManagementFragment {
    private lateinit var presenter: DeviceManagementPresenter
    private lateinit var adapter: RecyclerView.Adapter<*>
    private lateinit var removeButton: Button
    private val items = ArrayList<HomeItemUIBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.homepage_activity_device_management)
        val roomId = if (intent.hasExtra("roomId")) intent.getLongExtra("roomId", 0L) else null
        presenter = DeviceManagementPresenter(this, this, roomId)
        val list = findViewById<RecyclerView>(R.id.rv_device_list)
        if (intent.getIntExtra("style", 0) == 1) {
            adapter = DeviceItemAdapter(presenter, this, items)
            list.layoutManager = LinearLayoutManager(this)
        } else {
            adapter = MultiDeviceAdapter(presenter, this, items)
            list.layoutManager = GridLayoutManager(this, 2)
        }
        list.adapter = adapter
        list.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                view.setOnClickListener {
                    val position = list.getChildAdapterPosition(view)
                    if (position != RecyclerView.NO_POSITION && presenter.toggleSelection(items[position])) {
                        adapter.notifyItemChanged(position)
                    }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
            }
        })
        removeButton = findViewById(R.id.btn_remove_devices)
        removeButton.setOnClickListener { presenter.confirmRemove() }
        updateDeviceList(presenter.filterDevices(ArrayList(HomeDataRepository.getInstance().getUiItems())))
        setActionEnabled(false)
        presenter.updateTitle()
        // The home's cards are read again; they come back through updateDeviceList.
        presenter.stopHandler()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun showError(errorCode: String?, error: String?) {
        ToastUtil.showToast(this, error)
    }

    override fun onEditFinished() {
        finish()
    }

    override fun updateDeviceList(devices: List<HomeItemUIBean?>?) {
        items.clear()
        devices?.filterNotNullTo(items)
        adapter.notifyDataSetChanged()
    }

    override fun removeItem(uiId: String) {
        val position = items.indexOfFirst { it.id == uiId }
        if (position >= 0) {
            items.removeAt(position)
            adapter.notifyItemRemoved(position)
        }
    }

    override fun onRemoveCompleted() {
        adapter.notifyDataSetChanged()
    }

    override fun setActionEnabled(enabled: Boolean) {
        removeButton.isEnabled = enabled
    }

    override fun updateTitle(title: String) {
        setTitle(title)
    }
}
