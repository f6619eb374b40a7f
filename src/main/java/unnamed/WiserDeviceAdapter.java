/*
 * Binds HomeItemUIBean list items into device cards for a RecyclerView delegate.
 * onCreateViewHolder inflates the card, looks up the device service, and wires one shared click
 * listener to the switch, function icon and card views, plus a long-click listener to the root.
 * bindItem first stores the bean as the tag of those three views. The click listener later reads
 * that tag back and branches on the clicked view's id to open the item, open its sub-devices or
 * toggle the device. The holder's bind steps fill room, name, sensor status and online state, and
 * bindOnline hands over to bindOffline for disconnected BLE devices.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.device.ui.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.device.list.WiserSensorStatusView;
import com.tuya.smart.homepage.device.list.WiserStyleDevManager;
import com.tuya.smart.homepage.device.list.api.IDeviceListController;
import com.tuya.smart.homepage.view.bean.BleOnlineStatus;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;
import com.tuya.smart.homepage.view.bean.SensorUIBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uibizcomponents.iconfonts.IconFontManager;
import com.tuya.smart.uispecs.component.circleprogress.CircleProgressView;
import com.tuya.smart.wiserlib.WiserPidUtil;

import java.util.ArrayList;
import java.util.List;

public class WiserDeviceAdapter extends BaseDeviceListDelegate<IDeviceListController> {

    /**
     * Looked up again in every onCreateViewHolder call and passed to the fan toggle on switch
     * clicks; it stays null until the first holder is created.
     */
    public AbsDeviceService deviceService;

    public WiserDeviceAdapter(LayoutInflater inflater, Context context) {
        super(inflater, context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        deviceService = (AbsDeviceService) FamilyServiceLocator.getInstance().findService(AbsDeviceService.class.getName());

        View view = inflater.inflate(LayoutRes6.wiser_homepage_classic_item_dev_multi_pad, parent, false);
        DeviceViewHolder holder = new DeviceViewHolder(view);
        // All three clickable views share itemClickListener, which tells them apart by view id.
        ViewVisibilityUtils.setOnClickListener(holder.switchView, itemClickListener);
        ViewVisibilityUtils.setOnClickListener(holder.funcIconView, itemClickListener);
        ViewVisibilityUtils.setOnClickListener(holder.multiItemView, itemClickListener);
        view.setOnLongClickListener(longClickListener);
        return holder;
    }

    @Override
    public boolean isForViewType(@NonNull List<IHomeUIItem> items, int position) {
        // Claims every position holding a HomeItemUIBean; onBindViewHolder relies on this for its
        // casts.
        return items.get(position) instanceof HomeItemUIBean;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IHomeUIItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // Payloads are ignored, so every bind, partial or not, redraws the whole card.
        final IHomeUIItem item = items.get(position);
        ((DeviceViewHolder) holder).bindItem((HomeItemUIBean) item);
    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) { ViewTrackerAgent.onClick(v);
            // The bean comes from the tag set in bindTags; a view clicked before any binding would
            // yield null here.
            HomeItemUIBean uiBean = (HomeItemUIBean) v.getTag();
            Context context = v.getContext();
            // Card taps and function-icon taps both need a presenter, while switch taps need it
            // only on the plain switch path.
            if (v.getId() == IdRes3.cv_multi_item) {
                if (presenter != null)
                    ((IDeviceListController) presenter).onItemClick(uiBean);
            } else if (v.getId() == IdRes3.iv_func_icon) {
                if (presenter != null) {
                    // Drops the first four characters of the item id to get the device id; an id
                    // shorter than four characters throws StringIndexOutOfBoundsException.
                    String devId = uiBean.getId().substring(4);
                    boolean isIpcProduct = false;
                    if (!TextUtils.isEmpty(devId)) {
                        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                        if (deviceBean != null) {
                            // Only a shared device that is an IPC product is blocked: a toast is
                            // shown and the sub-devices are not opened. Devices missing from the
                            // SDK cache, or not shared, go straight through.
                            if (deviceBean.isShare) {
                                isIpcProduct = WiserPidUtil.isIpcProduct(devId);
                                if (isIpcProduct) {
                                    ToastUtil.showToast(AppContextHolder.getAppContext(),
                                            AppContextHolder.getAppContext().getString(StringRes
                                                    .ipc_errmsg_awaken_without_permission));
                                    return;
                                }
                            }
                        }
                    }

                    ((IDeviceListController) presenter).onSubDevicesClick(uiBean.getDeviceUiBeanList());
                }
            } else if (v.getId() == IdRes3.iv_dev_switch) {
                // Switch handling is tried in order. AC fan Zigbee devices toggle through the
                // manager with the looked-up device service, and devices with an emo dp type run
                // their emo action. Only the rest go to the presenter.
                if (WiserPidUtil.isAcFanZigbeeByDevId(uiBean.getId().substring(4))) {
                    WiserStyleDevManager.getInstance().toggleFanPower(deviceService, uiBean, true);
                } else if (!TextUtils.isEmpty(uiBean.getEmoDpType())) {
                    WiserStyleDevManager.getInstance().handleEmoAction(uiBean, context);
                } else if (presenter != null) {
                    ((IDeviceListController) presenter).onSwitchClick(uiBean);
                }
            }
        }
    };

    /**
     * Holds a card's views and binds one HomeItemUIBean into them; bindItem is the entry point and
     * runs the other bind steps in a fixed order.
     */
    public static final class DeviceViewHolder extends BaseViewHolder {
        public TextView nameView;
        public TextView roomView;
        public SimpleDraweeView iconView;
        public TextView funcIconView;
        public ImageView bleStatusView;
        public ImageView switchView;
        public View itemLayout;
        public View multiItemView;
        public WiserSensorStatusView sensorStatusView;
        public final CircleProgressView progressView;
        public final Typeface typeface;
        public final ImageView pteErrorView;
        /**
         * Width of one card in a two-column grid, computed once per holder from the screen width.
         */
        public int itemWidth;
        /**
         * Space reserved beside the name; the name may use at most itemWidth minus this.
         */
        public int maxWidth;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(IdRes3.tv_dev_name);
            roomView = itemView.findViewById(IdRes3.tv_dev_room);
            iconView = itemView.findViewById(IdRes3.iv_dev_icon);
            funcIconView = itemView.findViewById(IdRes3.iv_func_icon);
            switchView = itemView.findViewById(IdRes3.iv_dev_switch);
            sensorStatusView = itemView.findViewById(IdRes3.sensor_dev_status);
            itemLayout = itemView.findViewById(IdRes3.cl_item);
            multiItemView = itemView.findViewById(IdRes3.cv_multi_item);
            Resources resources = AppContextHolder.getAppContext().getResources();
            int rldp30 = resources.getDimensionPixelOffset(DimenRes5.dp_30);
            int rldp4 = resources.getDimensionPixelOffset(DimenRes5.dp_4);
            // Example: a 1080 px screen with offsets of 90 and 12 px gives (1080 - 90 - 12) / 2 =
            // 489 px per card.
            itemWidth = (DensityUtil2.getScreenWidth(AppContextHolder.getAppContext()) - rldp30 - rldp4) / 2;
            maxWidth = resources.getDimensionPixelOffset(DimenRes5.dp_28);
            bleStatusView = itemView.findViewById(IdRes3.iv_ble_online_status);
            progressView = itemView.findViewById(IdRes3.circleView);
            pteErrorView = itemView.findViewById(IdRes3.iv_pte_error_status);
            // Icon font typeface, later passed to the emo status text.
            typeface = IconFontManager.getInstance(itemView.getContext()).getTypeface();
        }

        @Override
        public void bindOnline(HomeItemUIBean uiBean) {
            String devId = uiBean.getId().substring(4);
            // Alpha and background are reset first because a recycled holder may still show an
            // earlier offline binding.
            multiItemView.setAlpha(1f);
            itemLayout.setBackgroundResource(0);

            // The function icon appears only when the item has sub items.
            if (uiBean.hasSubItems()) {
                ViewVisibilityUtils.setVisible(funcIconView);
            } else {
                ViewVisibilityUtils.setGone(funcIconView);
            }

            if (WiserPidUtil.isAcFanZigbeeByDevId(devId)) {
                WiserStyleDevManager.getInstance().updateIcon(devId, switchView, progressView);
            } else if (HomeItemUtils.isSwitchOn(uiBean) && !WiserPidUtil.isPowerTag14AProduct(devId)) {
                ViewVisibilityUtils.setVisible(switchView);
                // A switch status of 1 shows the on image; any other value shows off.
                switchView.setImageResource(uiBean.getSwitchStatus() == 1 ? R.drawable.homepage_classic_flew_item_on : R.drawable.homepage_classic_flew_item_off);

                if (uiBean.getTimerValue() != 0) {
                    // The timer ring shows only when timer and max are both nonzero and the timer
                    // does not exceed the max. Example: max 3600 and timer 600 animate the ring to
                    // 3000 out of 3600 over one second.
                    if (uiBean.getMaxTimerValue() != 0 && (uiBean.getMaxTimerValue() - uiBean.getTimerValue()) >= 0) {
                        progressView.setVisibility(View.VISIBLE);
                        progressView.setMaxValue(uiBean.getMaxTimerValue());
                        progressView.animateToValue(uiBean.getMaxTimerValue() - uiBean.getTimerValue(), 1000L);
                    } else {
                        progressView.setVisibility(View.GONE);
                    }
                } else {
                    progressView.setVisibility(View.GONE);
                }
            } else {
                if (!TextUtils.isEmpty(uiBean.getEmoDpType())) {
                    WiserStyleDevManager.getInstance().updateEmoStatusIcon(uiBean, switchView, progressView);
                } else {
                    ViewVisibilityUtils.setGone(switchView);
                    progressView.setVisibility(View.GONE);
                }
            }

            //BLE设备状态处理
            if (uiBean.getBleOnlineStatus() != null && uiBean.getBleOnlineStatus() != BleOnlineStatus.INVISIBLE && (uiBean.getBleOnlineStatus() != BleOnlineStatus.BLE_ONLINE)) {
                bindOffline(uiBean);
            }

            if (WiserPidUtil.isPowerTagGrid(devId) || WiserPidUtil.isPowerTagEquipment(devId) || WiserPidUtil.isPowerTag14AProduct(devId)) {
                // The error mark shows when the consumption total equals the localized error
                // string. The sensor view's right margin then grows to 55 dp to leave room for it,
                // and it is 5 dp otherwise.
                if (pteErrorView.getContext().getString(StringRes.wiser_pte_vir_error).equals(uiBean.getConsumptionTotal())) {
                    pteErrorView.setVisibility(View.VISIBLE);
                    // The cast requires the sensor view to sit in a RelativeLayout; any other
                    // parent would throw ClassCastException.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sensorStatusView.getLayoutParams();
                    params.rightMargin = DensityUtil2.dp2px(pteErrorView.getContext(), 55);
                    sensorStatusView.setLayoutParams(params);
                } else {
                    pteErrorView.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sensorStatusView.getLayoutParams();
                    params.rightMargin = DensityUtil2.dp2px(pteErrorView.getContext(), 5);
                    sensorStatusView.setLayoutParams(params);
                }
            } else {
                pteErrorView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sensorStatusView.getLayoutParams();
                params.rightMargin = DensityUtil2.dp2px(pteErrorView.getContext(), 5);
                sensorStatusView.setLayoutParams(params);
            }
        }

        @Override
        public void bindOffline(HomeItemUIBean uiBean) {
            // Nearby devices keep full opacity and only lose their controls; all others are dimmed
            // to half opacity.
            if (uiBean.isAround()) {
                multiItemView.setAlpha(1f);
                itemLayout.setBackgroundResource(R.drawable.homepage_classic_item_offline);
                ViewVisibilityUtils.setGone(switchView);
                ViewVisibilityUtils.setGone(funcIconView);
                ViewVisibilityUtils.setGone(progressView);

            } else {
                multiItemView.setAlpha(.5f);
                itemLayout.setBackgroundResource(R.drawable.homepage_classic_item_offline);

                // Only an emo dp type of "Offline" keeps a visible switch, fixed to the off image.
                if ("Offline".equals(uiBean.getEmoDpType())) {
                    ViewVisibilityUtils.setVisible(switchView);
                    switchView.setImageResource(R.drawable.homepage_classic_flew_item_off);
                } else {
                    ViewVisibilityUtils.setGone(switchView);
                }

                ViewVisibilityUtils.setGone(funcIconView);
                ViewVisibilityUtils.setGone(progressView);

            }
        }

        public final void bindNameAndGroup(HomeItemUIBean uiBean) {
            Context context = multiItemView.getContext();
            WiserStyleDevManager.getInstance().loadIcon(uiBean, iconView);
            if (uiBean.isGroup()) {
                // Group ids drop their first six characters before the group name is built.
                nameView.setText(WiserPidUtil.dealCFMTGroupName(context, uiBean.getId().substring(6), uiBean.getTitle()));
            } else {
                nameView.setText(uiBean.getTitle());
            }
            // Example: with itemWidth 489 and maxWidth 84, the name is capped at 405 px.
            nameView.setMaxWidth(itemWidth - maxWidth);
            if (uiBean.isGroup()) {
                // Groups get a marker drawable on the right, while other items clear all compound
                // drawables, which matters for recycled holders.
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.homepage_white_item_group, 0);
            } else {
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            if (!(uiBean.getBleOnlineStatus() == BleOnlineStatus.BLE_OFFLINE || uiBean.isOnline())) {
            }

            // buildSensorList supplies either the bean's own sensors or a single energy dashboard
            // entry.
            sensorStatusView.updateSensorStatus(uiBean.getMonitorUIBean(), buildSensorList(uiBean), uiBean.getSwitchStatus(),
                    uiBean.isOnline(), uiBean.isUpdating(), uiBean.getId(), true);
            // BLE icon: hidden for INVISIBLE or null, the online image for BLE_ONLINE, and the
            // offline image for any other status.
            if (uiBean.getBleOnlineStatus() == BleOnlineStatus.INVISIBLE) {
                bleStatusView.setVisibility(View.GONE);
            } else if (uiBean.getBleOnlineStatus() == BleOnlineStatus.BLE_ONLINE) {
                bleStatusView.setVisibility(View.VISIBLE);
                bleStatusView.setImageResource(R.drawable.homepage_base_ble_online);
            } else if (uiBean.getBleOnlineStatus() != null) {
                bleStatusView.setVisibility(View.VISIBLE);
                bleStatusView.setImageResource(R.drawable.homepage_base_ble_offline);
            } else {
                bleStatusView.setVisibility(View.GONE);
            }

            //卡片阴影
            CardShadowUtil.setShadowDrawable(multiItemView, ContextCompat.getColor(context, ColorRes.white), context.getResources().getDimensionPixelOffset(DimenRes5.dp_8),
                    ContextCompat.getColor(context, ColorRes.dev_card_shadow), context.getResources().getDimensionPixelOffset(DimenRes5.dp_4), context.getResources().getDimensionPixelOffset(DimenRes5.dp_0), context.getResources().getDimensionPixelOffset(DimenRes5.dp_4));

            // Runs after the sensor status update and receives the same pteErrorView and
            // sensorStatusView that bindOnline adjusts.
            WiserStyleDevManager.getInstance().updateConsumptionLayout(context, uiBean, pteErrorView, sensorStatusView);
        }


        public final List<SensorUIBean> buildSensorList(HomeItemUIBean uiBean) {
            // Ids containing EnergyDashboard get one entry holding the consumption total followed
            // by the unit string, such as "12.5" plus the unit. The entry's content is empty when
            // the total is empty.
            if (uiBean.getId() != null && uiBean.getId().contains("EnergyDashboard")) {
                List<SensorUIBean> list = new ArrayList<>();
                SensorUIBean sensorUIBean = new SensorUIBean();
                if (!TextUtils.isEmpty(uiBean.getConsumptionTotal())) {
                    sensorUIBean.setContent(uiBean.getConsumptionTotal() + AppContextHolder.getAppContext().getString(StringRes.wiser_homepage_energy_dashboard_unit));

                } else {
                    sensorUIBean.setContent("");
                }
                list.add(sensorUIBean);
                return list;
            } else {
                return uiBean.getSensorUIBeanList();
            }
        }


        public final void bindRoom(HomeItemUIBean uiBean) {
            Context context = roomView.getContext();
            String devId = uiBean.getId().substring(4);
            // The device is looked up in the SDK cache; a device missing there skips the
            // e-mobility branch and is treated as a normal room.
            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            //e-mobility显示当前状态
            if (device != null && WiserPidUtil.isEmobility(device.getProductId())) {
                // E-mobility devices show their status text instead of the room and return early;
                // without an emo dp type the room line is hidden.
                if (TextUtils.isEmpty(uiBean.getEmoDpType())) {
                    ViewVisibilityUtils.setGone(roomView);
                } else {
                    ViewVisibilityUtils.setVisible(roomView);
                    WiserStyleDevManager.getInstance().setEmoStatusText(context, uiBean, roomView, typeface);
                }
                return;
            }
            String room = TextUtils.isEmpty(uiBean.getRoomBelong()) ? "" : uiBean.getRoomBelong();
            if (TextUtils.isEmpty(room)) {
                ViewVisibilityUtils.setGone(roomView);
            } else {
                room = uiBean.getRoomBelong();
                // A room equal to the energy center key string is shown with the localized energy
                // center room label instead.
                if (room.equals(context.getString(StringRes.sewiser_energy_center_key))) {
                    room = context.getString(StringRes.sewiser_energy_center_room);
                } else {
                    room = uiBean.getRoomBelong();
                }
                roomView.setText(room);
                if (!TextUtils.isEmpty(room)) {
                    ViewVisibilityUtils.setVisible(roomView);
                } else {
                    ViewVisibilityUtils.setGone(roomView);
                }
            }
        }


        public final void bindTags(HomeItemUIBean uiBean) {
            multiItemView.setTag(uiBean);
            switchView.setTag(uiBean);
            funcIconView.setTag(uiBean);
        }

        /**
         * Tags are set first so that clicks can resolve the bean; bindState, from the base holder,
         * runs after the room and name steps.
         */
        public void bindItem(HomeItemUIBean uiBean) {
            bindTags(uiBean);
            bindRoom(uiBean);
            bindNameAndGroup(uiBean);
            bindState(uiBean);
            // The name gets the same dp_18 top padding whichever branch runs.
            if (funcIconView.getVisibility() == View.VISIBLE || roomView.getVisibility() == View.VISIBLE) {
                nameView.setPadding(0, nameView.getResources().getDimensionPixelOffset(DimenRes5.dp_18), 0, 0);
            } else {
                nameView.setPadding(0, nameView.getResources().getDimensionPixelOffset(DimenRes5.dp_18), 0, 0);
            }
        }


    }
}
