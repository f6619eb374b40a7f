/*
 * Binds HomeItemUIBean entries into multi-select device cards that shake while shown. The adapter
 * inflates one card layout per row and hands the bean at that position to
 * DeviceMultiViewHolder.bindDevice. bindDevice fills the name, group tag, icon, room or e-mobility
 * status line, Bluetooth badge and check mark. Every holder shares the adapter's IdContainer, and
 * the check mark only mirrors that container's selection. Each card starts its shake animation
 * when attached to a window and clears it when detached.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.tuya.smart.device.ui.R
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homepage.device.management.adapter.IdContainer
import com.tuya.smart.homepage.view.bean.BleOnlineStatus
import com.tuya.smart.homepage.view.bean.HomeItemUIBean
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.uibizcomponents.iconfonts.IconFontManager
import com.tuya.smart.uispecs.component.CheckBoxWithAnim
import com.tuya.smart.wiserlib.WiserPidUtil

class MultiDeviceAdapter constructor(val idContainer: IdContainer, context: Context, itemEntities: List<HomeItemUIBean>?) :
    BaseListAdapter4<MultiDeviceAdapter.DeviceMultiViewHolder, HomeItemUIBean>(context, itemEntities) {
    override fun onBindViewHolder(holder: DeviceMultiViewHolder, position: Int) {
        // The item list is force-unwrapped, so it must be non-null whenever rows are bound, and
        // position indexes it directly.
        holder.bindDevice(getItemList()!![position], getContext())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceMultiViewHolder {
        // Passing false inflates against the parent's layout params without attaching the view, so
        // the row can be attached later.
        val inflate =
            LayoutInflater.from(getContext()).inflate(R.layout.homepage_device_management_item_dev_mult, parent, false)
        return DeviceMultiViewHolder(getContext(), inflate, idContainer)
    }

    class DeviceMultiViewHolder(ctx: Context, itemView: View, val idContainer: IdContainer) :
        BaseViewHolder3(itemView) {
        private val context = ctx

        private val nameView = itemView.findViewById<TextView>(IdRes3.tv_dev_name)
        private val roomView = itemView.findViewById<TextView>(IdRes3.tv_dev_room)
        /**
         * The room line's original typeface is kept so bindDevice can restore it on every bind,
         * because the Error status swaps in the icon font and a recycled holder would otherwise
         * keep it.
         */
        private val roomTypeface = roomView.typeface
        private val iconView = itemView.findViewById<ImageView>(IdRes3.iv_dev_icon)
        private val cardView = itemView.findViewById<CardView>(IdRes3.cv_multi_item)

        //蓝牙在线状态
        private val bleStatusView = itemView.findViewById<ImageView>(IdRes3.iv_ble_online_status)

        //添加的选中标识view
        private val checkBox = itemView.findViewById<CheckBoxWithAnim>(R.id.cb_item_checked)

        init {
            // The box never toggles itself on tap; its state changes only in bindDevice, from
            // idContainer.
            checkBox.isClickable = false
        }

        //给不可用的设备设置一个低alpha效果
        override fun setDisabledStyle() {
            cardView.alpha = 0.5f
        }

        override fun setEnabledStyle(bean: HomeItemUIBean?) {
            // Restores the full opacity that setDisabledStyle lowers; the bean is not read.
            cardView.alpha = 1f
        }

        /**
         * Icon-font typeface, used only by the Error status so the warning icon string renders as
         * a glyph.
         */
        var typeface =
            IconFontManager.getInstance(itemView.context).getTypeface()

        /**
         * Half of the screen width after subtracting two fixed offsets, computed once per holder;
         * for example, with a 1080 px screen and offsets of 90 and 12 px, this is (1080 - 90 - 12)
         * / 2 = 489 px.
         */
        val itemWidth = (DensityUtil2.getScreenWidth(MicroContext.getApplication()) - MicroContext.getApplication().resources.getDimensionPixelOffset(DimenRes5.dp_30) - MicroContext.getApplication().resources.getDimensionPixelOffset(DimenRes5.dp_4)) / 2

        /**
         * Subtracted from itemWidth to cap the name width, which leaves room for the group tag
         * drawn beside the name.
         */
        val iconSize = MicroContext.getApplication().resources.getDimensionPixelOffset(DimenRes5.dp_28)

        val shakeAnimation: Animation = AnimationUtils.loadAnimation(ctx, R.anim.homepage_device_management_anim_device_card_shake)

        init {
            // Starting on attach and clearing on detach keeps off-screen cards from animating, and
            // restarts the shake each time a recycled card returns.
            cardView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View?) {
                    cardView.startAnimation(shakeAnimation)
                }

                override fun onViewDetachedFromWindow(view: View?) {
                    cardView.clearAnimation()
                }

            })
        }

        /**
         * Rewrites the room line from the e-mobility DP type. bindDevice calls it only after
         * making the line visible. Only the Error case changes the typeface and colour, and
         * bindDevice resets the typeface before each call.
         */
        private fun bindEmoStatus(context: Context, bean: HomeItemUIBean) {
            when (bean.getEmoDpType()) {
                "Plugged_in", "Upcoming_Charge", "Suspended_stop" -> {
                    roomView.text = bean.getEmoDpSchedule()
                    // These three states show the schedule text and hide the line when it is
                    // empty.
                    if (TextUtils.isEmpty(bean.getEmoDpSchedule())) {
                        ViewVisibilityUtils.setGone(roomView)
                    } else {
                        ViewVisibilityUtils.setVisible(roomView)
                    }
                }
                "Error" -> {
                    // The icon font is needed because warnStr is an icon-font string placed before
                    // the error text.
                    roomView.typeface = typeface
                    val warnStr = IconFontManager.getInstance(context).getIconString("device_popup_note_s_IC1_M2")
                    val warnErrorStr = "$warnStr ${context.getString(StringRes.wiser_emo_status_error)}"
                    val spanErrorStr = SpannableString(warnErrorStr)
                    val foregroundSpan = ForegroundColorSpan(Color.parseColor("#FFEC8D00"))
                    // The span covers the whole string, so both the icon and the error text take
                    // the one fixed colour.
                    spanErrorStr.setSpan(foregroundSpan, 0, spanErrorStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    roomView.text = spanErrorStr
                }
                "Loading_stop", "Loading_start" -> {
                    roomView.text= context.getString(StringRes.wiser_emo_status_loading)
                }
                "Charging" -> {
                    roomView.text= context.getString(StringRes.wiser_emo_status_charging)
                }
                "Unplugged" -> {
                    roomView.text= context.getString(StringRes.wiser_emo_status_unplugged)
                }
                "Stopped" -> {
                    roomView.text= context.getString(StringRes.wiser_emo_status_stopped)
                }
                "Rebooting", "Joining" -> {
                    roomView.text= context.getString(StringRes.wiser_emo_status_loading)
                }
                else -> {
                    // An unrecognised type empties and hides the line.
                    roomView.text=""
                    ViewVisibilityUtils.setGone(roomView)
                }
            }
        }

        fun bindDevice(bean: HomeItemUIBean, context: Context) {
            // The next line caps the name width at itemWidth - iconSize, so a long name cannot
            // push the group tag off the card.
            nameView.text = bean.getTitle()
            //有可能会有打组标识
            nameView.maxWidth = itemWidth - iconSize
            val groupTag =
                ContextCompat.getDrawable(this@DeviceMultiViewHolder.context, R.drawable.device_management_item_group_ic)
            // Only groups get the tag, in the third of the four drawable slots, tinted with the
            // theme colour. Non-groups get null there, so a recycled holder drops a stale tag.
            groupTag?.let {
                val color: Int = TyTheme.B3().n6
                DrawableTextHelper.setDrawables(
                    nameView,
                    arrayOf(
                        null,
                        null,
                        if (bean.isGroup) groupTag else null,
                        null
                    ),
                    ColorStateList.valueOf(color)
                )
            }

            // Only a null URL falls back to the default icon; an empty string is still parsed as a
            // URI.
            if (bean.getIconUrl() == null) {
                iconView.setImageResource(R.drawable.device_management_dev_default_icon)
            } else {
                val parse = Uri.parse(bean.getIconUrl())
                iconView.setImageURI(parse)
            }
            // The box is toggled only when it disagrees with idContainer, so matching boxes are
            // left untouched on rebind.
            if (checkBox.isChecked != idContainer.isSelected(bean)) {
                checkBox.setChecked(!checkBox.isChecked, true)
            }
            roomView.typeface = roomTypeface
            if (TextUtils.isEmpty(bean.getRoomBelong())) {
                ViewVisibilityUtils.setGone(roomView)
            } else {
                ViewVisibilityUtils.setVisible(roomView);
                // A room name equal to the localised key string is replaced by another localised
                // string; any other room name is shown as is.
                if (roomView.context.getString(StringRes.sewiser_energy_center_key) == bean.getRoomBelong()) {
                    roomView.text = roomView.context.getString(StringRes.sewiser_energy_center_room)
                } else {
                    roomView.text = bean.getRoomBelong()
                }
            }

            // The first four characters of the id are dropped to get the device id, so ids shorter
            // than four characters make substring throw. When no device bean is found, the room
            // line stays as set above.
            TuyaHomeSdk.getDataInstance().getDeviceBean(bean.getId()
                .substring(4))?.let { it ->
                if (WiserPidUtil.isEmobility(it.productId)) {
                    // For e-mobility products, the charging status takes over the room line, and
                    // an empty status hides it.
                    if (TextUtils.isEmpty(bean.getEmoDpType())) {
                        ViewVisibilityUtils.setGone(roomView)
                    } else {
                        ViewVisibilityUtils.setVisible(roomView);
                        bindEmoStatus(this.context, bean)
                    }

                }
            }

            // Only INVISIBLE hides the badge. Every other status shows it, in the rectangular or
            // default shape depending on the theme's card style.
            if (bean.getBleOnlineStatus() == BleOnlineStatus.INVISIBLE) {
                bleStatusView.visibility = View.GONE
            } else {
                bleStatusView.visibility = View.VISIBLE
                bleStatusView.setImageResource(
                    if (TyTheme.isRectangularCard()) {
                        R.drawable.device_management_item_dev_tag_bluetooth_rectangle
                    } else {
                        R.drawable.device_management_item_dev_tag_bluetooth
                    }
                )
                // fully opaque when online over BLE, dimmed otherwise
                if (bean.getBleOnlineStatus() == BleOnlineStatus.BLE_ONLINE) {
                    if (bleStatusView.imageAlpha != 255) {
                        bleStatusView.imageAlpha = 255
                    }
                } else {
                    // 51 is 20% of the fully opaque value 255.
                    if (bleStatusView.imageAlpha != 51) {
                        bleStatusView.imageAlpha = 51
                    }
                }
            }

            updateState(bean)
            CardShadowUtil.setShadowDrawable(
                cardView,
                ContextCompat.getColor(context, ColorRes.white),
                context.resources.getDimensionPixelOffset(DimenRes5.dp_8),
                ContextCompat.getColor(context, ColorRes.dev_card_shadow),
                context.resources.getDimensionPixelOffset(DimenRes5.dp_4),
                context.resources.getDimensionPixelOffset(DimenRes5.dp_0),
                context.resources.getDimensionPixelOffset(DimenRes5.dp_4)
            )
        }
    }
}
