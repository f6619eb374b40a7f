/*
 * Renders each HomeItemUIBean in the home device list as a card and routes taps on it to the
 * presenter or to WiserStyleDevManager. onCreateViewHolder inflates the card and wires one shared
 * click listener to the card, switch and function label. It also adds a function-chip listener
 * that throttles repeated taps on boolean data points through pendingDpIds and removeHandler.
 * onBindViewHolder hands the bean to DeviceViewHolder.bindItem, which tags the clickable views,
 * fills the room line, title, icon and sensor area, applies the online or offline state, and then
 * sizes the middle text column to match the side widgets left visible. Click handlers read the
 * bean back from the view tags set during binding.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uibizcomponents.iconfonts.IconFontManager;
import com.tuya.smart.uispecs.component.FlowLayout;
import com.tuya.smart.uispecs.component.circleprogress.CircleProgressView;
import com.tuya.smart.uispecs.component.flowLayout.FlowAdapter;
import com.tuya.smart.wiserlib.WiserPidUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeviceListAdapter extends BaseDeviceListDelegate<IDeviceListController> {
    //存放处于“开关操作延时间间状态”的dpId，3秒内忽略对同一dp的重复点击
    public Set<String> pendingDpIds = new HashSet<>();
    /**
     * Both margins are resolved once, when the class loads, through AppContextHolder, so its
     * context must be set before this class is first touched; bindItem picks marginSmall when a
     * switch or sensor sits to the right and marginLarge otherwise.
     */
    public final static int marginLarge = AppContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_20);
    public final static int marginSmall = AppContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10);
    /**
     * Assigned from the most recently created item view; onBindViewHolder works on each holder's
     * own layout params through a local variable instead.
     */
    public ViewGroup.MarginLayoutParams itemLayoutParams;

    public AbsDeviceService deviceService;

    public DeviceListAdapter(LayoutInflater inflater, Context context) {
        super(inflater, context);
    }

    @Override
    public void onRefresh() {

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The device service is looked up again for every new holder and kept in the field that
        // both the function-chip listener and itemClickListener pass on to WiserStyleDevManager.
        deviceService = (AbsDeviceService) FamilyServiceLocator.getInstance().getService(AbsDeviceService.class.getName());
        View itemView = inflater.inflate(R.layout.wiser_homepage_classic_item_dev_few_na, parent, false);
        final Context context = itemView.getContext();
        DeviceViewHolder viewHolder = new DeviceViewHolder(itemView, inflater);
        // All three views share itemClickListener, which tells them apart by view id and reads the
        // bound HomeItemUIBean from the tag that bindTags sets.
        ViewVisibilityUtils.setOnClickListener(DeviceViewHolder.getCardView(viewHolder), itemClickListener);
        ViewVisibilityUtils.setOnClickListener(DeviceViewHolder.getSwitchView(viewHolder), itemClickListener);
        ViewVisibilityUtils.setOnClickListener(DeviceViewHolder.getFuncView(viewHolder), itemClickListener);
        DeviceViewHolder.getFuncAdapter(viewHolder).setOnItemClickListener(new FlowAdapter.OnSceneItemClickListener() {
            @Override
            public void onItemClick(View v, Object o) {
                final ClientDpUiBean bean = (ClientDpUiBean) o;

                // AC fan Zigbee chips set the fan speed directly and skip both the repeat-tap
                // guard and the presenter.
                if (bean.isAcFanZigbee()) {
                    WiserStyleDevManager.getInstance().setFanSpeed(context, deviceService, bean);
                    return;
                }

                // A chip is acted on when it is enabled, or whenever it is not a twin socket, so a
                // disabled twin-socket chip ignores the tap.
                if (bean.getEnable() || !bean.isTwinSocket()) {
                    if (bean.isBoolDp()) {
                        // Example: a boolean dp with id "1" tapped at 0 ms is added here, and
                        // further taps on "1" return early until removeHandler receives the
                        // message posted for it 3000 ms later.
                        if (pendingDpIds.contains(bean.getId())) {
                            return;
                        }
                        pendingDpIds.add(bean.getId());

                        Message msg = Message.obtain();
                        Bundle data = new Bundle();
                        data.putString("dpId", bean.getId());
                        msg.setData(data);
                        // The dp id travels in the message Bundle under "dpId", the same key
                        // removeHandler reads back.
                        removeHandler.sendMessageDelayed(msg, 3000L);
                    }

                    String devId = bean.getParentId();
                    String realDevId = null;
                    if (!TextUtils.isEmpty(devId)) {
                        // The parent id with its first four characters removed is the id used to
                        // look up the DeviceBean below.
                        realDevId = devId.substring(4);
                    }
                    if (!TextUtils.isEmpty(realDevId)) {
                        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(realDevId);
                        // A shared device that is also an IPC product only shows a permission
                        // toast, and the tap never reaches the presenter.
                        if (null != deviceBean && deviceBean.isShare && WiserPidUtil.isIpcProduct(realDevId)) {
                            ToastUtil2.show(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.ipc_errmsg_awaken_without_permission));
                            return;
                        }
                    }
                    presenter.onDpClick(bean);
                }
            }
        });

        itemView.setOnLongClickListener(longClickListener);
        itemLayoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        return viewHolder;
    }

    @Override
    public boolean isForViewType(@NonNull List<IHomeUIItem> items, int position) {
        // Only HomeItemUIBean entries are claimed by this delegate, which is what makes the casts
        // in onBindViewHolder and the click handlers hold.
        return items.get(position) instanceof HomeItemUIBean;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IHomeUIItem> items, int position, @NonNull RecyclerView.ViewHolder holder,
                                 @NonNull List<Object> payloads) {
        DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
        HomeItemUIBean itemBean = (HomeItemUIBean) items.get(position);
        viewHolder.bindItem(itemBean);
        ViewGroup.MarginLayoutParams itemLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // The first card gets the dp_10 top margin and every later card gets dp_5; the params
        // object is changed in place on the recycled view, so each bind resets it.
        if (position == 0) {
            itemLayoutParams.topMargin = AppContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10);
        } else {
            itemLayoutParams.topMargin = AppContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5);
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it delivers on the looper of the thread
     * that builds the adapter.
     */
    public Handler removeHandler = new Handler() {
        // Releases a dpId after the delay so that the dp can be operated again.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (null != msg.getData()) {
                // A missing key yields "", and the empty check then skips the removal.
                final String dpId = msg.getData().getString("dpId", "");
                if (!TextUtils.isEmpty(dpId)) {
                    pendingDpIds.remove(dpId);
                }
            }
        }
    };

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            HomeItemUIBean item = (HomeItemUIBean) v.getTag();
            Context context = v.getContext();
            if (v.getId() == R.id.cv_dev_item) {
                presenter.onItemClick(item);
            } else if (v.getId() == R.id.tv_dev_func) {
                presenter.onQuickDpClick(item);
            } else if (v.getId() == R.id.iv_dev_switch) {
                // The switch branch strips the first four characters of the item id to get the
                // device id, then picks AC fan power, an e-mobility action, or the presenter's
                // generic switch handling, in that order.
                String devId = item.getId().substring(4);
                if (WiserPidUtil.isAcFanZigbeeByDevId(devId)) {
                    WiserStyleDevManager.getInstance().toggleFanPower(deviceService, item, false);
                } else if (!TextUtils.isEmpty(item.getEmoDpType())) {
                    WiserStyleDevManager.getInstance().handleEmoAction(item, context);
                } else {
                    presenter.onSwitchClick(item);
                }
            }
        }
    };

    /**
     * Holds the views of one device card; bindItem is the entry point, and the bind methods below
     * each own one area of the card.
     */
    public final static class DeviceViewHolder extends BaseViewHolder {
        public TextView nameView;
        public TextView roomView;
        public TextView funcView;
        public SimpleDraweeView iconView;
        public ImageView switchView;
        public ImageView bleStatusView;
        public WiserSensorStatusView sensorView;
        public LinearLayout composeLayout;
        public CardView cardView;
        public FuncAdapter funcAdapter;
        public ConstraintLayout itemLayout;
        public FlowLayout funcLayout;
        public final CircleProgressView timerView;
        public final ImageView errorView;
        public final Typeface iconTypeface;

        /**
         * Static accessors let the adapter attach listeners to the holder's views when it creates
         * the holder.
         */
        public static CardView getCardView(DeviceViewHolder vh) {
            return vh.cardView;
        }

        public static ImageView getSwitchView(DeviceViewHolder vh) {
            return vh.switchView;
        }

        public static TextView getFuncView(DeviceViewHolder vh) {
            return vh.funcView;
        }

        public static FuncAdapter getFuncAdapter(DeviceViewHolder vh) {
            return vh.funcAdapter;
        }

        public DeviceViewHolder(View itemView, LayoutInflater inflater) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_dev_name);
            roomView =  (TextView) itemView.findViewById(R.id.tv_dev_room);
            funcView = (TextView) itemView.findViewById(R.id.tv_dev_func);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.iv_dev_icon);
            switchView = (ImageView) itemView.findViewById(R.id.iv_dev_switch);
            sensorView = (WiserSensorStatusView) itemView.findViewById(R.id.sensor_dev_status);
            composeLayout = (LinearLayout) itemView.findViewById(R.id.ll_dev_compose);
            cardView = (CardView) itemView.findViewById(R.id.cv_dev_item);
            itemLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_item);
            funcLayout = (FlowLayout) itemView.findViewById(R.id.fl_dev_func);
            bleStatusView = (ImageView) itemView.findViewById(R.id.iv_ble_online_status);
            // Each holder owns its own FuncAdapter attached to its FlowLayout; bindOnline later
            // swaps its items per bound bean.
            funcAdapter = new FuncAdapter(inflater);
            funcLayout.setAdapter(funcAdapter);
            timerView = (CircleProgressView) itemView.findViewById(R.id.circleView);
            // The icon-font typeface is kept so that bindRoom can pass it on when drawing
            // e-mobility status text.
            iconTypeface = IconFontManager.getInstance(itemView.getContext()).getTypeface();
            errorView = (ImageView) itemView.findViewById(R.id.iv_pte_error_status);
        }

        /**
         * The tags are what itemClickListener casts back to HomeItemUIBean, so this must run on
         * every bind before a click can arrive.
         */
        public final void bindTags(HomeItemUIBean bean) {
            cardView.setTag(bean);
            funcView.setTag(bean);
            switchView.setTag(bean);
        }

        public final void bindRoom(HomeItemUIBean bean) {
            final Context context = roomView.getContext();

            String devId = bean.getId().substring(4);
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            // E-mobility devices use the room line only for their status text: it is shown when an
            // e-mobility dp type is set and hidden otherwise, and the room rules below are
            // skipped.
            if (null != deviceBean && WiserPidUtil.isEmobility(deviceBean.getProductId())) {

                if (TextUtils.isEmpty(bean.getEmoDpType())) {
                    ViewVisibilityUtils.setGone(roomView);
                } else {
                    ViewVisibilityUtils.setVisible(roomView);
                    WiserStyleDevManager.getInstance().setEmoStatusText(context, bean, roomView, iconTypeface);
                }
                return;
            }

            String room = bean.getRoomBelong();
            // Energy dashboard items show "label value unit" built from the total consumption, or
            // nothing at all when it is empty, which hides the line below.
            if (null != bean.getId() && bean.getId().contains("EnergyDashboard")) {
                /*处理能源面板title下方的房间信息显示*/
                if (TextUtils.isEmpty(bean.getConsumptionTotal())) {
                    room = "";
                } else {
                    room = String.format(
                            "%s %s%s",
                            context.getString(R.string.wiser_homepage_total_consumption),
                            ConsumptionFormatter.instance.format(bean.getConsumptionTotal()),
                            context.getString(R.string.wiser_homepage_energy_dashboard_unit));
                }
            } else if (bean.getRoomBelong().equals(context.getString(R.string.sewiser_energy_center_key))) {
                // The grid, equipment and 14A checks run before the plain power-tag check, so a
                // device that passes any of them never reaches the "unconfigured" text.
                if (WiserPidUtil.isPowerTagGrid(devId) || WiserPidUtil.isPowerTagEquipment(devId) || WiserPidUtil.powerTag14AIsEquipment(devId)) {
                    if (!TextUtils.isEmpty(bean.getConsumptionTotal())) {
                        //如果是 power tag 总线节点和设备节点需要显示总耗电量
                        room = ConsumptionFormatter.instance.format(bean.getConsumptionTotal());
                    } else {
                        //没有耗电量数据时显示默认文案
                        room = context.getString(R.string.wiser_pte_vir_default);
                    }
                } else if (WiserPidUtil.isPowerTag(devId)) {
                    room = context.getString(R.string.wiser_powertag_unconfigured);
                } else {
                    // Any other device in the energy-center room shows the energy-center room
                    // label instead of its stored room name.
                    room = context.getString(R.string.sewiser_energy_center_room);
                }
            } else {
                // Outside the energy-center room the power-tag rules are the same, but any other
                // device keeps its own room name.
                if (WiserPidUtil.isPowerTagGrid(devId) || WiserPidUtil.isPowerTagEquipment(devId) || WiserPidUtil.powerTag14AIsEquipment(devId)) {
                    if (!TextUtils.isEmpty(bean.getConsumptionTotal())) {
                        //如果是 power tag 总线节点和设备节点需要显示总耗电量
                        room = ConsumptionFormatter.instance.format(bean.getConsumptionTotal());
                    } else {
                        //没有耗电量数据时显示默认文案
                        room = context.getString(R.string.wiser_pte_vir_default);
                    }
                } else if (WiserPidUtil.isPowerTag(devId)) {
                    room = context.getString(R.string.wiser_powertag_unconfigured);
                }
            }

            roomView.setText(room);
            // An empty result, for example a dashboard with no consumption, hides the room line
            // instead of leaving a blank gap.
            if (TextUtils.isEmpty(room)) {
                ViewVisibilityUtils.setGone(roomView);
            } else {
                ViewVisibilityUtils.setVisible(roomView);
            }
        }

        public final void bindTitleAndCard(HomeItemUIBean bean) {
            WiserStyleDevManager.getInstance().loadIcon(bean, iconView);
            if (bean.isGroup()) {
                // Group titles go through dealCFMTGroupName with the id minus its first six
                // characters; the end drawable on the next line marks groups with an icon.
                nameView.setText(WiserPidUtil.dealCFMTGroupName(nameView.getContext(), bean.getId().substring(6), bean.getTitle()));
            } else {
                nameView.setText(bean.getTitle());
            }
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    bean.isGroup() ? R.drawable.homepage_white_item_group : 0, 0);

            // A BLE_OFFLINE status forces the sensor area into its offline look even when
            // isOnline() reports true; any other status defers to isOnline().
            boolean onlineState = bean.getBleOnlineStatus() == BleOnlineStatus.BLE_OFFLINE ? false : bean.isOnline();
            sensorView.updateSensorStatus(bean.getMonitorUIBean(), bean.getSensorUIBeanList(), bean.getSwitchStatus(),
                    onlineState, bean.isUpdating(), bean.getId(), false);
            if (sensorView.getVisibility() == View.VISIBLE) {
                //此时如果发现sensorView显示了。则需要设置sensorView的宽度根据屏幕动态占1/3
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) sensorView.getLayoutParams();
                // Example: on a 1080 px screen with a 120 px dp_40 inset, the sensor area becomes
                // (1080 - 120) / 3 = 320 px wide.
                layoutParams.width = (DensityUtil2.getScreenWidth(sensorView.getContext()) - sensorView.getResources().getDimensionPixelOffset(R.dimen.dp_40)) / 3;
                sensorView.setLayoutParams(layoutParams);
            }
            // INVISIBLE or a null status hides the BLE badge, BLE_ONLINE shows the online icon,
            // and every other non-null status shows the offline icon.
            if (bean.getBleOnlineStatus() == BleOnlineStatus.INVISIBLE) {
                bleStatusView.setVisibility(View.GONE);
            } else if (bean.getBleOnlineStatus() == BleOnlineStatus.BLE_ONLINE) {
                bleStatusView.setVisibility(View.VISIBLE);
                bleStatusView.setImageResource(R.drawable.homepage_base_ble_online);
            } else if (bean.getBleOnlineStatus() != null) {
                bleStatusView.setVisibility(View.VISIBLE);
                bleStatusView.setImageResource(R.drawable.homepage_base_ble_offline);
            } else {
                bleStatusView.setVisibility(View.GONE);
            }
            final Context context = cardView.getContext();
            CardShadowUtil.setShadowDrawable(cardView,
                    ContextCompat.getColor(context, R.color.white),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_8),
                    ContextCompat.getColor(context, R.color.dev_card_shadow),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_4),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_0),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_4)
                    );

            // WiserStyleDevManager decides here whether the error indicator is shown for this
            // bean.
            WiserStyleDevManager.getInstance().updatePowerTagVisibility(context, bean, errorView);
        }

        @Override
        public void bindOnline(HomeItemUIBean bean) {
            final Context context = funcView.getContext();
            // Holders are recycled and bindOffline may have dimmed this card to 0.5, so
            // alpha and background are reset on every bind.
            cardView.setAlpha(1f);
            itemLayout.setBackgroundResource(0);
            String devId = bean.getId().substring(4);
            // The function label and chips appear only when the item has sub-items and BLE is not
            // offline; isShowAllSubItems toggles both the chip row and the expand or collapse
            // arrow.
            if (bean.hasSubItems() && (bean.getBleOnlineStatus() != BleOnlineStatus.BLE_OFFLINE)) {
                ViewVisibilityUtils.setVisible(funcView);
                ViewVisibilityUtils.setVisible(funcLayout);
                funcView.setText(R.string.device_functions_off);
                if (WiserPidUtil.isAcFanZigbeeByDevId(devId)) {
                    // AC fan Zigbee devices show a speed list built by WiserStyleDevManager
                    // instead of the bean's own dp list.
                    List<ClientDpUiBean> list = WiserStyleDevManager.getInstance().buildSpeedList(context, bean, devId);
                    funcAdapter.setItems(list);
                } else {
                    funcAdapter.setItems(bean.getDeviceUiBeanList());
                }
                funcLayout.setVisibility(bean.isShowAllSubItems()? View.VISIBLE : View.GONE);
                funcView.setCompoundDrawablesWithIntrinsicBounds(0, 0,bean.isShowAllSubItems()? R.drawable.homepage_classic_flew_item_quick_expand: R.drawable.homepage_classic_flew_item_quick_collapse, 0);
                funcView.setTextColor(itemView.getContext().getResources().getColor(R.color.ty_theme_color_m1));
            } else {
                // Without sub-items, energy dashboard items reuse the function label for total
                // production in grey, hiding it when no production value exists; all other items
                // hide both label and chips.
                if (null != bean.getId() && bean.getId().contains("EnergyDashboard")) {
                    if (TextUtils.isEmpty(bean.getProductTotal())) {
                        ViewVisibilityUtils.setGone(funcView);
                        funcView.setText("");
                    } else {
                        ViewVisibilityUtils.setVisible(funcView);
                        funcView.setText(String.format("%s %s%s",
                                context.getString(R.string.wiser_homepage_total_production),
                                bean.getProductTotal(),
                                context.getString(R.string.wiser_homepage_energy_dashboard_unit)));
                    }
                    funcView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    ViewVisibilityUtils.setGone(funcLayout);
                    funcView.setTextColor(Color.parseColor("#A2A3AA"));
                } else {
                    ViewVisibilityUtils.setGone(funcLayout);
                    ViewVisibilityUtils.setGone(funcView);
                }
            }

            // The switch icon and timer ring follow one of four cases: AC fan Zigbee, an online
            // switch-type item, an e-mobility item, or none, in which case both are hidden.
            if (WiserPidUtil.isAcFanZigbeeByDevId(devId)) {
                WiserStyleDevManager.getInstance().updateIcon(devId, switchView, timerView);
            } else if (HomeItemUtils.isSwitchOn(bean) && (bean.getBleOnlineStatus() != BleOnlineStatus.BLE_OFFLINE)) {
                /*处理switch状态显示和隐藏*/
                ViewVisibilityUtils.setVisible(switchView);
                switchView.setImageResource(bean.getSwitchStatus() == 1? R.drawable.homepage_classic_flew_item_on
                        : R.drawable.homepage_classic_flew_item_off);

                /*处理Timer显示*/
                if (bean.getTimerValue() != 0) {
                    // The ring shows only when both values are non-zero and the remaining time
                    // fits within the maximum; example: max 60 and timer 15 animate the ring to 45
                    // of 60 over 1000 ms.
                    if (bean.getMaxTimerValue() != 0 && bean.getMaxTimerValue() - bean.getTimerValue() >= 0) {
                        timerView.setVisibility(View.VISIBLE);
                        timerView.setMaxValue(bean.getMaxTimerValue());
                        timerView.setValueAnimated((bean.getMaxTimerValue() - bean.getTimerValue()), 1000L);
                    } else {
                        timerView.setVisibility(View.GONE);
                    }
                } else {
                    timerView.setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(bean.getEmoDpType())) {
                WiserStyleDevManager.getInstance().updateEmoStatusIcon(bean, switchView, timerView);
            } else {
                ViewVisibilityUtils.setGone(switchView);
                timerView.setVisibility(View.GONE);
            }

            // Any non-null BLE status other than INVISIBLE and BLE_ONLINE overlays the offline
            // look on top of the online bind just done.
            if (bean.getBleOnlineStatus() != null && bean.getBleOnlineStatus() != BleOnlineStatus.INVISIBLE && bean.getBleOnlineStatus() != BleOnlineStatus.BLE_ONLINE) {
                bindOffline(bean);
            }
        }

        @Override
        public void bindOffline(HomeItemUIBean bean) {
            new StringBuilder().append("---offlineUpdate---isArround\uff1a").append(bean.isAround());
            // Items reported as around stay at full opacity, but lose the function label, chips,
            // switch and timer.
            if (bean.isAround()) {
                /*处理附近小可爱可见性*/
                cardView.setAlpha(1f);
                itemLayout.setBackgroundResource(0);
                ViewVisibilityUtils.setGone(funcLayout);
                ViewVisibilityUtils.setGone(funcView);
                ViewVisibilityUtils.setGone(switchView);
                ViewVisibilityUtils.setGone(timerView);
            } else {
                new StringBuilder().append("---offlineUpdate---title\uff1a").append(bean.getTitle())
                        .append("\uff0cgetAlpha\uff1a").append(cardView.getAlpha());
                // Half alpha marks the card offline. bindOnline resets it to 1 on the next bind.
                cardView.setAlpha(0.5f);
                itemLayout.setBackgroundResource(0);
                ViewVisibilityUtils.setGone(funcLayout);
                ViewVisibilityUtils.setGone(funcView);
                // Only an e-mobility dp type of exactly "Offline" keeps the switch visible, drawn
                // in its off state.
                if ("Offline".equals(bean.getEmoDpType())) {
                    ViewVisibilityUtils.setVisible(switchView);
                    switchView.setImageResource(R.drawable.homepage_classic_flew_item_off);
                } else {
                    ViewVisibilityUtils.setGone(switchView);
                }

                ViewVisibilityUtils.setGone(timerView);
            }
        }

        /**
         * bindTags must come first so that taps always resolve to this bean; the layout step at
         * the end reads the switch and sensor visibility left by the earlier bind steps, so it has
         * to run last.
         */
        public void bindItem(final HomeItemUIBean item) {
            bindTags(item);
            bindRoom(item);
            bindTitleAndCard(item);
            bindState(item);
            final Resources res = AppContextHolder.getContext().getResources();
            ConstraintLayout.LayoutParams composeLayoutParams = (ConstraintLayout.LayoutParams) composeLayout.getLayoutParams();
            // The text column ends at the switch if the switch is shown, else at the sensor area
            // if that is shown, else at the card edge; the widths step down from dp_250 to dp_195
            // to dp_160 to leave room for the side widget.
            if (switchView.getVisibility() == View.VISIBLE) {
                composeLayoutParams.endToStart = R.id.iv_dev_switch;
                composeLayoutParams.rightMargin = marginSmall;
                composeLayoutParams.width = res.getDimensionPixelOffset(R.dimen.dp_195);
            } else if (sensorView.getVisibility() == View.VISIBLE) {
                composeLayoutParams.endToStart = R.id.sensor_dev_status;
                composeLayoutParams.rightMargin = marginSmall;
                composeLayoutParams.width = res.getDimensionPixelOffset(R.dimen.dp_160);
            } else {
                composeLayoutParams.endToStart = ConstraintLayout.LayoutParams.UNSET;
                composeLayoutParams.endToEnd = R.id.cl_item;
                composeLayoutParams.rightMargin = marginLarge;
                composeLayoutParams.width = res.getDimensionPixelOffset(R.dimen.dp_250);
            }
            composeLayout.setLayoutParams(composeLayoutParams);
        }
    }
}
