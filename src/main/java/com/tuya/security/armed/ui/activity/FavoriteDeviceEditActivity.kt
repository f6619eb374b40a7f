/*
 * Lets the user pick favorite devices and reorder them, then saves the picks through
 * FavoriteDeviceViewModel. The device list comes from a JSON extra written by createIntent. If
 * that extra gives no usable devices, the list is loaded from the view model instead. The list is
 * shown in a RecyclerView with three header decorations that mark the favorite and non-favorite
 * sections. Long-press drag reorders items inside the favorite run, and the done button sends the
 * favorites to the view model. onCreate must call initView before the other setup, because it
 * creates the lateinit adapter.
 */
package com.tuya.security.armed.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.armed.R
import com.tuya.security.armed.bean.FavoriteDeviceBean
import com.tuya.security.armed.bean.SecurityDeviceUiBean
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.home.sdk.TuyaHomeSdk
import java.util.Collections
import unnamed.BaseActivity
import unnamed.CenterHeaderItemDecoration
import unnamed.DeviceEditAdapter
import unnamed.FavoriteDeviceViewModel
import unnamed.HeaderItemDecoration
import unnamed.LoadingDialogUtils
import unnamed.StorageCategoryUtil

class FavoriteDeviceEditActivity : BaseActivity() {
    private val viewModel: FavoriteDeviceViewModel by viewModels()
    /**
     * Backing list handed to the adapter; it is filled either from the intent extra or from the
     * view model's deviceList observer.
     */
    private val devices = mutableListOf<SecurityDeviceUiBean>()
    /**
     * Assigned in initView; the deviceList observer and loadDevicesFromIntent both call
     * notifyDataSetChanged on it, so it must exist before they run.
     */
    private lateinit var adapter: DeviceEditAdapter

    override fun getPageName(): String = javaClass.simpleName

    private fun initView() {
        findViewById<ActivityToolBar>(R.id.action_bar_layout).apply {
            setCenterTitle(getString(R.string.edit))
            setLeftImageOnClickListener { view ->
                ViewTrackerAgent.onClick(view)
                onBackPressed()
            }
            setCenterTitleColor(ContextCompat.getColor(this@FavoriteDeviceEditActivity, R.color.theme_toolbar_title))
            setImageColorFilter(ContextCompat.getColor(this@FavoriteDeviceEditActivity, R.color.ty_theme_color_b2_n5),
                PorterDuff.Mode.SRC_IN)
            setRightImageResource(ContextCompat.getDrawable(this@FavoriteDeviceEditActivity, R.drawable.armed_ic_done))
            setRightImageOnClickListener { view ->
                ViewTrackerAgent.onClick(view)
                // Only favorite items are sent, in their current list order, so the order left by
                // dragging is the order that gets saved.
                viewModel.saveFavorites(adapter.devices.filter { it.isFavorite })
            }
        }

        adapter = DeviceEditAdapter(devices)
        findViewById<RecyclerView>(R.id.rv_content).adapter = adapter

        // Marks the start of the favorite section; see createSectionHeader for when a header is
        // drawn.
        findViewById<RecyclerView>(R.id.rv_content).addItemDecoration(
            createSectionHeader(adapter.devices, R.string.hs_favorite_device_tips) { it.isFavorite })

        // Example for the center decoration: with devices [fav, fav, fav, fav, fav], position 3
        // shows the tips because index 4 is a favorite. The lastIndex test short-circuits before
        // devices[position + 1] is read, so a list whose last index is 3 never reads past its end.
        val center = LayoutInflater.from(this)
            .inflate(R.layout.armed_item_header_favorite, null)
        center.findViewById<TextView>(R.id.tv_title).apply {
            text = getString(R.string.hs_favorite_device_center_tips)
        }
        // Center tips appear at position 3 when a further favorite follows it
        findViewById<RecyclerView>(R.id.rv_content).addItemDecoration(
            CenterHeaderItemDecoration(center) { position ->
                3 == position && position != adapter.devices.lastIndex && adapter.devices[position + 1].isFavorite
            })

        // Uses the inverse condition, so this header sits above the first non-favorite item.
        findViewById<RecyclerView>(R.id.rv_content).addItemDecoration(
            createSectionHeader(adapter.devices, R.string.hs_favorite_device_footer_tips) { !it.isFavorite })

        val itemTouchHelper = ItemTouchHelper(object :
            ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.START) {
            override fun isLongPressDragEnabled(): Boolean = true

            override fun isItemViewSwipeEnabled(): Boolean = false

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean {
                // Refusing any non-favorite target keeps a dragged item from crossing into the
                // non-favorite section. With [fav, fav, non], dragging index 1 onto index 2 is
                // rejected.
                if (!adapter.devices[target.adapterPosition].isFavorite) {
                    return false
                }
                Collections.swap(
                    adapter.devices,
                    viewHolder.adapterPosition,
                    target.adapterPosition
                )
                // Both adapterPosition values still hold the positions from before the swap,
                // because the holders have not been rebound yet.
                adapter.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

        })
        itemTouchHelper.attachToRecyclerView(findViewById(R.id.rv_content))
        adapter.itemTouchHelper = itemTouchHelper
    }

    /**
     * The predicate is true at position 0 when that item matches. At any later position it is true
     * only when the previous item fails and this one matches. For [fav, fav, non, non], the
     * favorite header shows at 0 and the footer header at 2. dataSet is read each time the
     * predicate runs, so changes made to that same list later are reflected.
     */
    private fun createSectionHeader(
        dataSet: List<SecurityDeviceUiBean>,
        @StringRes titleResId: Int,
        visibleCondition: (SecurityDeviceUiBean) -> Boolean,
    ): HeaderItemDecoration {
        val header =
            LayoutInflater.from(this).inflate(R.layout.armed_item_header_favorite, null, false)
        header.findViewById<TextView>(R.id.tv_title).apply {
            text = getString(titleResId)
        }
        // The header is drawn above the first item of a run that matches the condition
        return HeaderItemDecoration(header) { position ->
            val previousIndex = position - 1
            if (previousIndex >= 0) {
                val previousData = dataSet[previousIndex]
                val isFirstHeader = !visibleCondition(previousData)
                val data = dataSet[position]
                isFirstHeader && visibleCondition(data)
            } else {
                visibleCondition(dataSet[position])
            }
        }
    }

    private fun initData() {
        viewModel.errorMessage.observe(this, Observer { errorMessage ->
            showToast(errorMessage)
        })
        viewModel.loading.observe(this, Observer { isLoading ->
            if (isLoading == true) {
                LoadingDialogUtils.showLoading(this)
            } else {
                LoadingDialogUtils.hideLoading()
            }
        })
        // Only a true result closes the screen with RESULT_OK; false or null keeps it open, and
        // errors reach the user through the errorMessage toast.
        viewModel.saveResult.observe(this, Observer { isSuccess ->
            if (isSuccess == true) {
                setResult(RESULT_OK)
                finish()
            }
        })
        // An empty list only switches the views; the devices already shown are not cleared.
        viewModel.deviceList.observe(this, Observer { deviceList ->
            findViewById<TextView>(R.id.tv_empty).visibility =
                if (deviceList.isEmpty()) View.VISIBLE else View.GONE
            findViewById<RecyclerView>(R.id.rv_content).visibility =
                if (deviceList.isEmpty()) View.GONE else View.VISIBLE
            if (deviceList.isNotEmpty()) {
                devices.clear()
                devices.addAll(deviceList)
                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Looks up the device in the home SDK data instance. Ids it cannot find, and SD-card category
     * devices, give null and are dropped. Only favorite == 1 counts as a favorite.
     */
    private fun toSecurityDeviceUi(item: FavoriteDeviceBean): SecurityDeviceUiBean? {
        val device = TuyaHomeSdk.getDataInstance().getDeviceBean(item.deviceId)
        return if (device != null && !StorageCategoryUtil.isSdCardCategory(device.deviceCategory)) {
            SecurityDeviceUiBean(
                device,
                item.favorite == 1,
                item.order
            )
        } else {
            L.w("DD", "could not find Device by id: ${item.deviceId}")
            null
        }
    }

    private fun loadDevicesFromIntent() {
        // If parsing throws, the catch below skips the view-model fallback, so the list stays as
        // it is.
        try {
            intent.getStringExtra("devices")?.also {
                val deviceList = JSON.parseObject<List<FavoriteDeviceBean>>(it,
                    object : TypeReference<List<FavoriteDeviceBean>>() {})
                devices.addAll(deviceList.asSequence().map {
                    toSecurityDeviceUi(it)
                }.filterNotNull())
            }
            // Falls back to the view model when the extra is absent or every entry was filtered
            // out.
            if (devices.isEmpty()) {
                viewModel.loadFavoriteDevices()
            } else {
                adapter.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.armed_activity_favorite_device_edit)

        initView()
        initData()
        loadDevicesFromIntent()
        // Canceled is the default result; the saveResult observer replaces it with RESULT_OK after
        // a successful save.
        setResult(RESULT_CANCELED)
    }
    
    companion object Launcher {
        /**
         * Serializes the list to JSON under the "devices" key, which loadDevicesFromIntent parses
         * back with the same bean type.
         */
        fun createIntent(context: Context, devices: List<FavoriteDeviceBean>): Intent {
            return Intent(context, FavoriteDeviceEditActivity::class.java)
                .putExtra("devices", JSON.toJSONString(devices))
        }
    }
}
