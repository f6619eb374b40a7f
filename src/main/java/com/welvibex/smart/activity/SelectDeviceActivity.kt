/*
 * Loads device relations through the view model, lists them with selectable rows, and hands the
 * selected ones to DeviceDataPreviewActivity through the shared AppActivityRegistry. The registry
 * is cleared in onCreate and overwritten on every Next click, so the preview screen reads whatever
 * the last click stored. The Next toolbar text stays hidden until a non-empty list arrives. After
 * that, the adapter's selection callback switches it between the active and inactive look.
 */
package com.welvibex.smart.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import unnamed.ActivitySelectDeviceBinding
import unnamed.AppActivityRegistry
import unnamed.DeviceRelationAdapter
import unnamed.DeviceRelationViewModel
import unnamed.LoadingActivity
import unnamed.RColor
import unnamed.Resource2
import unnamed.StringResources

class SelectDeviceActivity : LoadingActivity() {

    private lateinit var binding: ActivitySelectDeviceBinding
    private lateinit var adapter: DeviceRelationAdapter
    private lateinit var textNext: TextView

    private val viewModel: DeviceRelationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        observeDevices()
        // Clear any previous selection before loading the devices
        AppActivityRegistry.setDeviceRelations(emptyList())
        viewModel.loadDeviceRelations()
    }

    private fun initViews() {
        initToolbar()
        setTitle(StringResources.wiser_select_dev_title)
        setDisplayHomeAsUpEnabled()
        // The helper returns the toolbar's right-hand TextView, which acts as the Next button and
        // sends clicks to onNextClick.
        textNext = setDisplayRightBlackText(::onNextClick)
        textNext.setText(StringResources.next)
        textNext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        textNext.visibility = View.GONE
        binding.deviceList.setLayoutManager(LinearLayoutManager(this))
        adapter = DeviceRelationAdapter(emptyList())
        binding.deviceList.setAdapter(adapter)
        // The adapter reports whether anything is selected. updateNextButton both restyles and
        // reveals the Next text.
        adapter.selectionListener = {
            updateNextButton(it)
        }
    }

    private fun onNextClick(view: View) {
        // getData may return null, so the filtered list is nullable as well. An empty or null
        // result still overwrites the registry.
        val selectedDevices = adapter.getData()?.filter { it.isSelected }
        AppActivityRegistry.setDeviceRelations(selectedDevices)
        // Navigation happens only when at least one device is selected. Otherwise the click just
        // stores the empty or null selection.
        if (!selectedDevices.isNullOrEmpty()) {
            startActivity(Intent(this, DeviceDataPreviewActivity::class.java))
        }
    }

    private fun observeDevices() {
        viewModel.relationLiveData.observe(this) {
            when (it) {
                is Resource2.Loading -> showLoading()
                is Resource2.Error -> {
                    hideLoading()
                    it.message?.let { msg -> showToast(msg) }
                }

                is Resource2.Success -> {
                    hideLoading()
                    val list = it.data
                    adapter.setData(list)
                    // The whole list is replaced, so the adapter is refreshed in full rather than
                    // item by item.
                    adapter.notifyDataSetChanged()
                    // A null or empty result shows the empty view and hides both the list and
                    // Next.
                    if (list.isNullOrEmpty()) {
                        binding.emptyView.visibility = View.VISIBLE
                        textNext.visibility = View.GONE
                        binding.listLayout.visibility = View.GONE
                    } else {
                        binding.emptyView.visibility = View.GONE
                        binding.listLayout.visibility = View.VISIBLE
                        // A freshly loaded list shows Next in the inactive colour and unclickable
                        // until the adapter reports a selection.
                        updateNextButton(false)
                    }
                }
            }
        }
    }

    /**
     * "Disabled" here means the inactive colour plus isClickable false rather than isEnabled.
     * Every call also makes the text visible.
     */
    private fun updateNextButton(isEnable: Boolean) {
        textNext.setTextColor(
            getColor(if (isEnable) RColor.ty_theme_color_m1 else RColor.ty_theme_color_m1_1)
        )
        textNext.isClickable = isEnable
        textNext.visibility = View.VISIBLE
    }
}
