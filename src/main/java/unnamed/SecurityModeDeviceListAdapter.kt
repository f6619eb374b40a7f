package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckedTextView
import android.widget.LinearLayout
import com.tuya.sdk.security.bean.setting.ModeSettingItemBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.security.ui.base.adapter.BaseViewHolder
import com.tuya.security.ui.bean.SecurityModeListMultiBean

/**
 * Rows of the mode device list: section headers (type 3) and gateways (type 0) with their
 * sub-devices. A tap on a gateway or on one of its sub-devices (tagged with its index) goes to the
 * adapter's child-click listener.
 */
class SecurityModeDeviceListAdapter(data: List<SecurityModeListMultiBean<ModeSettingItemBean>>) :
    MultiItemAdapter<SecurityModeListMultiBean<ModeSettingItemBean>, BaseViewHolder>(data) {

    init {
        addItemType(3, R.layout.armed_item_mode_header)
        addItemType(0, R.layout.armed_item_mode_gateway)
    }

    override fun convert(helper: BaseViewHolder, item: SecurityModeListMultiBean<ModeSettingItemBean>) {
        if (item.itemType == 3) {
            helper.setText(R.id.protection_item_tips, item.tips)
            return
        }
        val gateway = item.data ?: return
        val root = helper.getView<CheckedTextView>(R.id.protection_item_root_view)
        root.text = deviceName(gateway.deviceId)
        root.isChecked = gateway.isSelectState
        root.isEnabled = gateway.isAllowSelect
        helper.addOnClickListener(R.id.protection_item_root_view)
        val subList = helper.getView<LinearLayout>(R.id.protection_item_sub_list)
        subList.removeAllViews()
        gateway.subDevices.forEachIndexed { index, sub ->
            val row = LayoutInflater.from(subList.context)
                .inflate(R.layout.armed_item_mode_device, subList, false) as CheckedTextView
            row.text = deviceName(sub.deviceId)
            row.isChecked = sub.isSelectState
            row.isEnabled = sub.isAllowSelect
            row.tag = index
            row.setOnClickListener { v: View ->
                val position = helper.adapterPosition
                if (position >= 0) onItemChildClickListener?.onItemChildClick(this, v, position)
            }
            subList.addView(row)
        }
    }

    /** The device's name in the home's device cache; its id while the cache doesn't know it. */
    private fun deviceName(devId: String?): String? = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)?.name ?: devId
}
