/*
 * Binds home item beans into device-management cards in a list whose rows can be selected. The
 * adapter inflates the same layout for every row and gives each holder the shared IdContainer,
 * which decides whether a row's checkbox shows as checked. bindData fills one card in order: icon,
 * name with a group marker, room name or e-mobility status, selection state and Bluetooth badge.
 * It then calls updateState and redraws the card shadow. setDisabledStyle and setEnabledStyle
 * differ only in the card's alpha.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.device.ui.R
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homepage.device.list.WiserStyleDevManager
import com.tuya.smart.homepage.device.management.adapter.IdContainer
import com.tuya.smart.homepage.view.bean.BleOnlineStatus
import com.tuya.smart.homepage.view.bean.HomeItemUIBean
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.uispecs.component.CheckBoxWithAnim
import com.tuya.smart.wiserlib.WiserCommonManager
import com.tuya.smart.wiserlib.WiserPidUtil

class DeviceItemAdapter(private val idContainer: IdContainer, context: Context, items: List<HomeItemUIBean>?) : BaseListAdapter4<DeviceItemAdapter.DeviceItemViewHolder, HomeItemUIBean>(context, items) {


    override fun onBindViewHolder(holder: DeviceItemViewHolder, position: Int) {
        // models is asserted non-null, and the position must fall inside it.
        holder.bindData(models!!.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceItemViewHolder {
        // Inflated with attachToRoot set to false, so the RecyclerView attaches the row view
        // itself.
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.homepage_device_management_item_dev_few_na, parent, false)
        return DeviceItemViewHolder(mContext, view, idContainer)
    }


    class DeviceItemViewHolder(val context: Context, itemView: View, val idContainer: IdContainer) : BaseViewHolder3(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_dev_name)
        var iconView: SimpleDraweeView = itemView.findViewById(R.id.iv_dev_icon)
        var cardView: CardView = itemView.findViewById(R.id.cv_dev_item)
        val roomView: TextView = itemView.findViewById(R.id.tv_dev_room)
        var itemLayout: ConstraintLayout = itemView.findViewById(R.id.cl_item)
        var bleStatusView: ImageView = itemView.findViewById(R.id.iv_ble_online_status)
        val checkBox: CheckBoxWithAnim = itemView.findViewById(R.id.cb_item_checked)
        /**
         * Icon-font typeface, later passed to the e-mobility status text setter.
         */
        var iconTypeface: Typeface? = com.tuya.smart.uibizcomponents.iconfonts.IconFontManager.getInstance(itemView.context).getTypeface()

        init {
            // The checkbox ignores taps, so its state changes only when bindData compares it with
            // the IdContainer.
            checkBox.isClickable = false
        }

        override fun setDisabledStyle() {
            // A half-transparent card marks a disabled row; both styles clear the row background.
            cardView.alpha = 0.5f
            itemLayout.setBackgroundResource(0)
        }

        override fun setEnabledStyle(bean: HomeItemUIBean?) {
            cardView.alpha = 1f
            itemLayout.setBackgroundResource(0)
        }

        fun bindData(item: HomeItemUIBean) {
            // Drops the first four characters of the item id to get the device id. For example,
            // "abcdXYZ" gives "XYZ". An id shorter than four characters throws.
            val devId = item.id.substring(4)
            // Icon priority: first an instantPowerMap entry for this device, then the item's own
            // icon URL, then the default drawable.
            if (WiserCommonManager.instantPowerMap?.containsKey(devId) == true) {
                iconView.setImageURI(WiserCommonManager.instantPowerMap!!.get(devId)!!.icon)
            } else if (item.iconUrl != null) {
                iconView.setImageURI(item.iconUrl)
            } else {
                iconView.setImageResource(R.drawable.device_management_dev_default_icon)
            }

            nameView.text = item.title

//             群组图标
            ContextCompat.getDrawable(context, R.drawable.device_management_item_group_ic)?.let { groupIcon ->
                val dimenColor: Int =
                    TyTheme.B3().n6
                // Four drawable slots, of which only index 2 is filled: with the group icon for
                // groups, otherwise with null, so non-group names carry no drawable.
                val dabs = arrayOfNulls<Drawable>(4)
                dabs[2] = if (item.isGroup) {
                    groupIcon
                } else {
                    null
                }

                // Applies the slots to the name view, tinted with the theme's n6 colour.
                DrawableTextHelper.setDrawables(
                    nameView,
                    dabs,
                    ColorStateList.valueOf(dimenColor)
                )
            }

            // 房间名
            if (TextUtils.isEmpty(item.roomBelong)) {
                // INVISIBLE rather than GONE keeps the room line's space when no room is set.
                roomView.visibility = View.INVISIBLE
            } else {
                ViewVisibilityUtils.setVisible(roomView)
                // When the room name equals the energy-centre key string, the matching display
                // string is shown in its place.
                if (roomView.context.getString(R.string.sewiser_energy_center_key) == item.roomBelong) {
                    roomView.text = roomView.context.getString(R.string.sewiser_energy_center_room)
                } else {
                    roomView.text = item.roomBelong
                }
            }

            // 电动出行设备：房间名位置显示设备状态
            val bean: DeviceBean? = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
            // For e-mobility products the room line is reused for status. This runs after the room
            // branch and overrides it: the line is hidden with GONE when emoDpType is empty and
            // filled with status text otherwise. A missing DeviceBean skips this block.
            if (bean != null && WiserPidUtil.isEmobility(bean.productId)) {
                if (TextUtils.isEmpty(item.emoDpType)) {
                    ViewVisibilityUtils.setGone(roomView)
                } else {
                    ViewVisibilityUtils.setVisible(roomView)
                    WiserStyleDevManager.getInstance().setEmoStatusText(context, item, roomView, iconTypeface)
                }
            }
            // Comparing first means v is called only when the checkbox disagrees with the
            // IdContainer, so a row already in the right state is left alone.
            if (checkBox.isChecked != idContainer.isSelected(item)) {
                checkBox.v(!checkBox.isChecked, true)
            }

            // An INVISIBLE status removes the Bluetooth badge with GONE; every other status shows
            // it.
            if (item.bleOnlineStatus == BleOnlineStatus.INVISIBLE) {
                // 不显示蓝牙UI
                bleStatusView.visibility = View.GONE
            } else {
                bleStatusView.visibility = View.VISIBLE
                // The badge artwork follows the theme's rectangular or rounded card style.
                if (TyTheme.isRectangularCard()) {
                    bleStatusView.setImageResource(R.drawable.device_management_item_dev_tag_bluetooth_rectangle)
                } else {
                    bleStatusView.setImageResource(R.drawable.device_management_item_dev_tag_bluetooth)
                }
                // BLE_ONLINE shows the badge fully opaque (0xFF = 255). Any other visible status
                // dims it to 0x33 = 51, about 20% of full alpha.
                if (item.bleOnlineStatus == BleOnlineStatus.BLE_ONLINE) {
                    // Alpha is written only when it differs from the current value.
                    if (bleStatusView.imageAlpha != 0xFF) {
                        bleStatusView.imageAlpha = 0xFF
                    }
                } else {
                    if (bleStatusView.imageAlpha != 0x33) {
                        bleStatusView.imageAlpha = 0x33
                    }
                }
            }
            // updateState runs after the item's fields are bound.
            updateState(item)

            // The card shadow uses a white fill, a c3_3 stroke width and the card shadow colour.
            val dimenColor = ContextCompat.getColor(context, R.color.white)
            val stroke =
                context.resources.getDimensionPixelOffset(R.dimen.ty_theme_dimen_c3_3)
            val shadowColor =
                ContextCompat.getColor(context, R.color.dev_card_shadow)
            CardShadowUtil.setShadowDrawable(
                cardView,
                dimenColor,
                stroke,
                shadowColor,
                context.resources.getDimensionPixelOffset(R.dimen.dp_4),
                context.resources.getDimensionPixelOffset(R.dimen.dp_0),
                context.resources.getDimensionPixelOffset(R.dimen.dp_4),
            )
        }
    }
}
