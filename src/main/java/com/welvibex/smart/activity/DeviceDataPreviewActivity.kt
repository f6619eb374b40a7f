/*
 * Shows a preview list of device data and lets the user start an export. onCreate inflates the
 * layout, sets up the toolbar, tip text and list, and subscribes to the view model's two LiveData
 * streams. Only then does it ask the view model to load previews for the device ids held by
 * AppActivityRegistry. Loading states toggle a progress indicator. A successful export check opens
 * EmailInputActivity or shows a limit toast.
 */
package com.welvibex.smart.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import unnamed.ActivityDeviceDataPreviewBinding
import unnamed.AppActivityRegistry
import unnamed.ColorRes4
import unnamed.DevicePreviewViewModel
import unnamed.LoadingActivity
import unnamed.Resource2
import unnamed.SettingsItemAdapter
import unnamed.StringResources2

class DeviceDataPreviewActivity : LoadingActivity() {

    private lateinit var binding: ActivityDeviceDataPreviewBinding
    private lateinit var devAdapter: SettingsItemAdapter
    private val viewModel by viewModels<DevicePreviewViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceDataPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()
        observeViewModel()

        val deviceIds = AppActivityRegistry.deviceIds
        // With a null or empty id list nothing is requested, so the list stays empty and no
        // loading indicator appears.
        if (!deviceIds.isNullOrEmpty()) {
            viewModel.loadDevicePreviews(this, deviceIds)
        }
    }

    private fun initViews() {

        initToolbar()
        setTitle(StringResources2.wiser_preview)
        setDisplayHomeAsUpEnabled()

        // The right-hand toolbar text acts as the export button. Its click starts a status check
        // whose outcome comes back through operationStateLiveData.
        val exportTextView = setDisplayRightBlackText { v ->
            onExportClicked(v)
        }.apply {
            setTextColor(getColor(ColorRes4.ty_theme_color_m1))
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            setText(StringResources2.wiser_export)
        }

        setupTipText()

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Starts empty; the rows are filled only when previewListLiveData delivers a Success.
        devAdapter = SettingsItemAdapter(emptyList())
        binding.recyclerView.adapter = devAdapter

    }

    private fun observeViewModel() {
        viewModel.operationStateLiveData.observe(this){
            state->

            when(state){
                is Resource2.Loading->{
                    showLoading()
                }
                is Resource2.Error->{
                    hideLoading()
                    state.message?.let { showToast(it) }
                }
                is Resource2.Success->{
                    hideLoading()
                    // The Boolean payload chooses the branch: true opens the email input screen,
                    // false leaves the user here with the limit message.
                    if (state.data){
                        val intent=Intent(this,EmailInputActivity::class.java)
                        startActivity(intent)
                    }else{
                        showToast(StringResources2.wiser_export_limit_reached)
                    }
                }
            }
        }

        viewModel.previewListLiveData.observe(this) { resource ->
            when (resource) {
                is Resource2.Loading -> {
                   showLoading()
                }
                is Resource2.Error -> {
                    hideLoading()
                    resource.message?.let { showToast(it) }
                }
                is Resource2.Success -> {
                    hideLoading()
                    val data = resource.data
                    devAdapter.setItems(data)
                    // The whole list is redrawn after each Success, with no per-item change
                    // tracking.
                    devAdapter.notifyDataSetChanged()

                }
            }
        }
    }

    private fun onExportClicked(v:View){
        viewModel.loadDeviceStatus()
    }

    private fun setupTipText() {

        val tip=getString(StringResources2.wiser_device_data_collect_tip)
        val destination=getString(StringResources2.wiser_device_data_collect_destination)

        val builder = SpannableStringBuilder()
        // A single space joins the two strings, so the link starts at the space. With a
        // 10-character tip, both spans cover index 10 through the end.
        builder.append(tip+" "+destination)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                showDestinationDialog()
            }
        }

        // The inclusive flags extend the span over text later inserted at its edges, though the
        // builder is not edited after this.
        builder.setSpan(clickableSpan, tip.length, builder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan, and
        // the destination dialog could not open.
        binding.tipText.movementMethod = LinkMovementMethod.getInstance()

        // The color span covers the same range as the click span, so the tappable part is visibly
        // distinct from the tip.
        builder.setSpan(ForegroundColorSpan(getColor(ColorRes4.ty_theme_color_m4)), tip.length, builder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        binding.tipText.text = builder
    }

    private fun showDestinationDialog(){
        FamilyDialogUtils.v(
            this,
            getString(StringResources2.wiser_device_data_collect_destination),
            getString(StringResources2.wiser_device_data_collect_destination_tip),
            getString(StringResources2.got_it),
            null
        )
    }
}
