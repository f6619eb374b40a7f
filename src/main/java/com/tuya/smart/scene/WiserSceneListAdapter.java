/*
 * RecyclerView adapter that shows scenes as cards in one of two layouts chosen by layoutMode. A
 * value of 1 inflates manual-scene rows, and any other value inflates smart-scene rows with an
 * enable switch and up to four condition/action icons. setData, removeItem and updateItem edit
 * sceneList and send the matching change notifications. Each holder's bind reads the bean at its
 * position and routes taps to the single ManualAndSmartClickListener given to setClickListener.
 * Static accessors let SceneSwitchClickListener and StopAheadConfirmListener reach the listener,
 * the context and the shared PopupWindow. When CountryListUtil.isConditionSupported() is false,
 * scenes with unsupported conditions are dimmed and made non-clickable.
 */
package com.tuya.smart.scene;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.biz.api.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.AnimCardView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorRes2;
import unnamed.CountryListUtil;
import unnamed.ErrorStringRes;
import unnamed.IdResources2;
import unnamed.LayoutRes10;
import unnamed.SceneTaskUtils;
import unnamed.ServiceLocator;
import unnamed.ViewVisibilityUtils;

public class WiserSceneListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * 1 selects the manual-scene layout in onCreateViewHolder; any other value selects the
     * smart-scene layout.
     */
    public int layoutMode;
    /**
     * Owned by the adapter; setData replaces its contents rather than the reference, so the
     * caller's list is not shared.
     */
    public List<SmartSceneBean> sceneList;
    /**
     * Text view inside the popup content, repointed each time a smart holder is created.
     */
    public TextView tipView;
    /**
     * One popup shared by all smart holders. It is created lazily in onCreateViewHolder and
     * dismissed by StopAheadConfirmListener.
     */
    public PopupWindow popupWindow;
    /**
     * Null until setClickListener is called; the holders' tap handlers check for null before
     * calling it.
     */
    public ManualAndSmartClickListener listener;
    /**
     * Adds a right gap after even-indexed items and a top gap to each item from position spanCount
     * on. With spanCount 2, position 0 gets only the right gap, 1 gets none, 2 gets right and top,
     * and 3 gets only top.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        public int spanCount;
        /**
         * Used as-is for outRect, so callers pass pixel values.
         */
        public int verticalSpacing;
        public int horizontalSpacing;
        public Context context;

        /**
         * @param context context
         * @param spanCount spanCount
         * @param verticalSpacing verticalSpacing
         * @param horizontalSpacing horizontalSpacing
         */
        public GridSpacingItemDecoration(Context context, int spanCount, int verticalSpacing, int horizontalSpacing) {
            this.spanCount = spanCount;
            this.verticalSpacing = verticalSpacing;
            this.horizontalSpacing = horizontalSpacing;
            this.context = context;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // This can be RecyclerView.NO_POSITION (-1). Since -1 % 2 is -1 and -1 is below any
            // non-negative spanCount, such a view gets no gaps.
            int position = parent.getChildAdapterPosition(view);
            // The parity test ignores spanCount; in a two-column grid it puts the gap between the
            // columns.
            if (position == 0 || position % 2 == 0) {
                outRect.right = horizontalSpacing;
            }
            // Positions below spanCount form the first row and get no top gap.
            if (position >= spanCount) {
                outRect.top = verticalSpacing;
            }

        }
    }


    public WiserSceneListAdapter(Context context, int layoutMode) {
        this.context = context;
        this.layoutMode = layoutMode;
        sceneList = new ArrayList<>();
    }

    /**
     * Returns the listener, possibly null; SceneSwitchClickListener does nothing when it is null.
     */
    public static ManualAndSmartClickListener getClickListener(WiserSceneListAdapter adapter) {
        return adapter.listener;
    }

    public static Context getContext(WiserSceneListAdapter adapter) {
        return adapter.context;
    }

    /**
     * Static entry to bindSceneItemIcons for callers that hold only the adapter.
     */
    public static void bindItemIcons(WiserSceneListAdapter adapter, RelativeLayout[] rlItems, SimpleDraweeView[] sdvItems,
            List<SceneCondition> conditionList, List<SceneTask> actionList, int[] colors) {
        adapter.bindSceneItemIcons(rlItems, sdvItems, conditionList, actionList, colors);
    }

    /**
     * Null until the first smart holder has been created.
     */
    public static PopupWindow getPopupWindow(WiserSceneListAdapter adapter) {
        return adapter.popupWindow;
    }

    /**
     * Clears before copying and then redraws every row; a null argument makes addAll throw after
     * the list has already been cleared.
     */
    public void setData(List<SmartSceneBean> data) {
        sceneList.clear();
        sceneList.addAll(data);
        new StringBuilder().append("adapter:mData.size->").append(sceneList.size());
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getItemCount() {
        return sceneList.size();
    }

    /**
     * Notifying the range after the removed row rebinds the later rows, so the positions their tap
     * handlers captured match the shifted list. For example, removing 2 from 5 rows rebinds old
     * rows 3 and 4 as 2 and 3.
     */
    public void removeItem(int position) {
        sceneList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    public void setClickListener(ManualAndSmartClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the bean at an existing index (below getItemCount()) and rebinds only that row.
     */
    public void updateItem(SmartSceneBean smartSceneBean, int position, int status) {
        sceneList.set(position, smartSceneBean);
        notifyItemChanged(position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Smart rows also prepare the shared popup. Its content view is inflated again and tipView
        // is repointed for each holder created, while the PopupWindow itself is built once.
        if (layoutMode == 1) {
            View view = LayoutInflater.from(context).inflate(LayoutRes10.wiser_scene_list_manual_item, parent, false);
            return new ManualSceneViewHolder(view);
        } else {
            View popupWindowView = LayoutInflater.from(context).inflate(LayoutRes10.wiser_scene_layout_popupwindow, null);
            tipView = popupWindowView.findViewById(IdResources2.tv_tip);
            if (popupWindow == null) {
                popupWindow = new PopupWindow(context);
            }
            popupWindow.setBackgroundDrawable(null);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setContentView(popupWindowView);
            View view = LayoutInflater.from(context).inflate(LayoutRes10.wiser_scene_list_smart_item, parent, false);
            return new SmartSceneViewHolder(view);

        }
    }

    /**
     * Fills up to four icon slots with condition icons first, then one arrow slot, then action
     * icons, and hides unused slots. The count is conditions + actions + 1 for the arrow, capped
     * at 4. For example, 2 conditions and 3 actions give 6, capped to 4: slots 0-1 are conditions,
     * slot 2 is the arrow and slot 3 is the first action. With no conditions, slot 0 is the arrow
     * and actions start at slot 1. rlItems and sdvItems must each hold at least four views, and
     * either list may be null.
     */
    public final void bindSceneItemIcons(RelativeLayout[] rlItems, SimpleDraweeView[] sdvItems, List<SceneCondition> conditionList, List<SceneTask> actionList, int[] colors) {
        int iconItemCount = 0;
        if (conditionList != null) {
            iconItemCount += conditionList.size();
        }
        if (actionList != null) {
            iconItemCount += actionList.size();
        }
        iconItemCount++;
        if (iconItemCount > 4) {
            iconItemCount = 4;
        }
        for (int j = 0; j < iconItemCount; j++) {
            // Each visible slot is first reset to the framed background and FIT_CENTER, because a
            // recycled holder may still have the arrow's settings; the arrow branches undo this.
            rlItems[j].setBackgroundResource(R.drawable.scene_device_bg);
            sdvItems[j].setScaleType(ImageView.ScaleType.FIT_CENTER);
            if ((conditionList != null && !conditionList.isEmpty()) && j < conditionList.size()) {
                SceneCondition condition = conditionList.get(j);
                // Conditions with one of these entity types and an entity id show the device's
                // icon from the home SDK data instance, or a generic device drawable when no
                // device is found.
                if ((condition.getEntityType() == 1
                        || condition.getEntityType() == 11
                        || condition.getEntityType() == 9
                        || condition.getEntityType() == 13
                        || condition.getEntityType() == 7) &&
                        !TextUtils.isEmpty(condition.getEntityId())) {
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(condition.getEntityId());
                    if (null != deviceBean) {
                        sdvItems[j].setImageURI(Uri.parse(deviceBean.getIconUrl()));
                    } else {
                        sdvItems[j].setImageResource(R.drawable.scene_control_device);
                    }

                } else if (condition.getEntityType() == 6) {
                    // Entity type 6 gets the timer drawable and type 10 the geofence drawable.
                    sdvItems[j].setImageResource(R.drawable.scene_timer);
                } else if (10 == condition.getEntityType()) {
                    sdvItems[j].setImageResource(R.drawable.scene_geofence_location);
                } else {
                    // Other condition types use the condition's own icon URL, or a default
                    // drawable when it is empty.
                    if (!TextUtils.isEmpty(condition.getIconUrl())) {
                        sdvItems[j].setImageURI(Uri.parse(condition.getIconUrl()));
                    } else {
                        sdvItems[j].setImageResource(R.drawable.scene_condition_default);
                    }
                }
            } else if (!(conditionList == null || conditionList.isEmpty()) || j != 0) {
                // the arrow separates the conditions from the actions
                if (!(conditionList == null || conditionList.isEmpty()) && j == conditionList.size()) {
                    // The arrow slot has no frame and uses CENTER scaling, so the arrow keeps its
                    // own size.
                    sdvItems[j].setImageResource(R.drawable.scene_smart_arrow);
                    rlItems[j].setBackground(null);
                    sdvItems[j].setScaleType(ImageView.ScaleType.CENTER);
                } else if (actionList != null && !actionList.isEmpty()) {
                    // Skips the condition slots and the arrow slot. With 2 conditions, slot 3 maps
                    // to action 0; with no conditions, slot 1 maps to action 0.
                    SceneTask action = actionList.get(j - ((conditionList != null && !conditionList.isEmpty()) ? conditionList.size() : 0) - 1);
                    // Device-backed executors: groups are looked up by a numeric id, and the rest
                    // as single devices.
                    if (TextUtils.equals("dpIssue", action.getActionExecutor()) ||
                            TextUtils.equals("irIssue", action.getActionExecutor()) ||
                            TextUtils.equals("deviceGroupDpIssue", action.getActionExecutor()) ||
                            TextUtils.equals("irIssueVii", action.getActionExecutor())) {
                        if (TextUtils.equals("deviceGroupDpIssue", action.getActionExecutor())) {
                            // The entity id must parse as a long; otherwise Long.parseLong throws
                            // NumberFormatException.
                            GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(action.getEntityId()));
                            if (null != group) {
                                if (!TextUtils.isEmpty(group.getIconUrl()))
                                    sdvItems[j].setImageURI(Uri.parse(group.getIconUrl()));
                                else
                                    sdvItems[j].setImageResource(R.drawable.scene_control_device);
                                // When the group has no icon URL, the first member device's icon
                                // replaces the default drawable set just above.
                                List<DeviceBean> devices = group.getDeviceBeans();
                                if (null != devices && devices.size() > 0) {
                                    DeviceBean device = devices.get(0);
                                    if (TextUtils.isEmpty(group.getIconUrl()))
                                        sdvItems[j].setImageURI(Uri.parse(device.getIconUrl()));
                                }
                            }
                        } else {
                            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(action.getEntityId());
                            if (null != deviceBean) {
                                sdvItems[j].setImageURI(Uri.parse(deviceBean.getIconUrl()));
                            } else {
                                sdvItems[j].setImageResource(R.drawable.scene_control_device);
                            }
                        }
                    } else if (!TextUtils.isEmpty(action.getActionExecutor()) && action.getActionExecutor().startsWith("rule")) {
                        // Executors starting with "rule": ruleTrigger gets the manual-scene
                        // drawable, and any other rule executor gets the smart-scene drawable.
                        if (TextUtils.equals("ruleTrigger", action.getActionExecutor())) {
                            sdvItems[j].setImageResource(R.drawable.scene_manual);
                        } else {
                            sdvItems[j].setImageResource(R.drawable.scene_smart);
                        }
                    } else if (TextUtils.equals("appPushTrigger", action.getActionExecutor()) || TextUtils.equals("mobileVoiceSend", action.getActionExecutor())) {
                        // Push and voice-send executors share one drawable; delay has its own.
                        sdvItems[j].setImageResource(R.drawable.scene_push);
                    } else if (TextUtils.equals("delay", action.getActionExecutor())) {
                        sdvItems[j].setImageResource(R.drawable.scene_delay);
                    } else {
                        sdvItems[j].setImageURI("");
                    }
                }
            } else {
                // Reached only when there are no conditions and j is 0, so the first slot becomes
                // the arrow.
                sdvItems[j].setImageResource(R.drawable.scene_smart_arrow);
                rlItems[j].setBackground(null);
                sdvItems[j].setScaleType(ImageView.ScaleType.CENTER);
            }
            rlItems[j].setVisibility(View.VISIBLE);
        }
        // Hides slots beyond the count so a recycled row that had more icons shows no stale ones.
        for (int z = iconItemCount; z < 4; z++) {
            rlItems[z].setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type 2 branch wires the add card to onAddClick. Other rows bind by holder class,
        // because the view type does not tell manual rows from smart ones.
        if (getItemViewType(position) == 2) {
            AddSceneViewHolder viewHolder = (AddSceneViewHolder) holder;
            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (null != listener) {
                        listener.onAddClick();
                    }
                }
            });
        } else {
            if (holder instanceof ManualSceneViewHolder) {
                ((ManualSceneViewHolder) holder).bind(position, sceneList.get(position));
            } else {
                ((SmartSceneViewHolder) holder).bind(position, sceneList.get(position));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (getItemViewType(position) == 2) {
                //当前视图为加号
                return;
            } else {
                // Any non-empty payload switches a disabled smart scene on in place, without a
                // full rebind. The payload contents are not inspected, and manual rows are left
                // unchanged.
                if (holder instanceof SmartSceneViewHolder) {
                    SmartSceneViewHolder smartSceneViewHolder = (SmartSceneViewHolder) holder;
                    SmartSceneBean sceneBean = sceneList.get(position);
                    if (!sceneBean.isEnabled()) {
                        // This changes the bean in sceneList, so a later full bind also shows it
                        // enabled.
                        sceneBean.setEnabled(true);
                        if ("Elko".equals(ServiceLocator.getAppContext().getString(ErrorStringRes.custom_app_sign))
                                ) {
                            smartSceneViewHolder.switchIcon.setImageResource(R.drawable.scene_switch_on_elko);
                        } else {
                            smartSceneViewHolder.switchIcon.setImageResource(R.drawable.scene_switch_on);
                        }
                        smartSceneViewHolder.grayBg.setAlpha(0.2f);
                    }
                }

            }
        }
    }

    /**
     * Holder for the add-scene card, handled by the type 2 branches of onBindViewHolder.
     */
    public static class AddSceneViewHolder extends RecyclerView.ViewHolder {
        public AnimCardView cardView;

        public static AnimCardView getCardView(AddSceneViewHolder viewHolder) {
            return viewHolder.cardView;
        }

        protected AddSceneViewHolder() {
            super(null);
        }
    }

    /**
     * Holder for smart-scene rows. As an inner class it keeps the adapter in the adapter field, so
     * the switch and confirm listeners can reach shared state.
     */
    public class SmartSceneViewHolder extends RecyclerView.ViewHolder {
        public final WiserSceneListAdapter adapter = WiserSceneListAdapter.this;
        public View gradientView, colorView, grayBg;
        public SimpleDraweeView backgroundImage, deviceImage1, deviceImage2, deviceImage3, deviceImage4;
        public ImageView recommendAddIcon, countDownIcon, switchIcon, moreIcon;
        public TextView titleView, deviceNumView;
        public RelativeLayout deviceLayout1, deviceLayout2, deviceLayout3, deviceLayout4, moreLayout;
        public AnimCardView cardView;

        public SmartSceneViewHolder(View view) {
            super(view);
            backgroundImage = view.findViewById(IdResources2.scene_bg);
            gradientView = view.findViewById(IdResources2.view_gradient);
            colorView = view.findViewById(IdResources2.view_color);
            moreIcon = view.findViewById(IdResources2.iv_more);
            titleView = view.findViewById(IdResources2.tv_title);
            deviceNumView = view.findViewById(IdResources2.tv_device_num);
            switchIcon = view.findViewById(IdResources2.iv_switch);
            deviceLayout1 = view.findViewById(IdResources2.rl_1);
            deviceLayout2 = view.findViewById(IdResources2.rl_2);
            deviceLayout3 = view.findViewById(IdResources2.rl_3);
            deviceLayout4 = view.findViewById(IdResources2.rl_4);
            cardView = view.findViewById(IdResources2.itemLay);
            deviceImage1 = view.findViewById(IdResources2.sdv_device_1);
            deviceImage2 = view.findViewById(IdResources2.sdv_device_2);
            deviceImage3 = view.findViewById(IdResources2.sdv_device_3);
            deviceImage4 = view.findViewById(IdResources2.sdv_device_4);
            countDownIcon = view.findViewById(IdResources2.iv_count_down);
            grayBg = view.findViewById(IdResources2.gray_bg);
            recommendAddIcon = view.findViewById(IdResources2.iv_recomand_add);
            moreLayout = view.findViewById(IdResources2.rl_more);

        }

        /**
         * Static accessors that SceneSwitchClickListener and StopAheadConfirmListener use to
         * update this row's switch, dimming layer and countdown icon.
         */
        public static ImageView getSwitchIcon(SmartSceneViewHolder viewHolder) {
            return viewHolder.switchIcon;
        }

        public static View getGrayBg(SmartSceneViewHolder viewHolder) {
            return viewHolder.grayBg;
        }

        public static ImageView getCountDownIcon(SmartSceneViewHolder viewHolder) {
            return viewHolder.countDownIcon;
        }

        /**
         * Sets every view from bean so nothing carries over from a recycled holder; the tap
         * handlers capture position and bean as of this call.
         */
        public void bind(int position, SmartSceneBean bean) {
            if (!TextUtils.isEmpty(bean.getBackground())) {
                Uri bgUri = Uri.parse(bean.getBackground());
                backgroundImage.setImageURI(bgUri);
            } else {
                // Clears the image so a recycled holder does not keep the previous scene's
                // background.
                backgroundImage.setImageURI((Uri) null);
            }
            // Cover colors are stored without '#', and an empty value falls back to 63A993. For
            // example, "FF8800" becomes "#FF8800".
            String coverColor = TextUtils.isEmpty(bean.getCoverColor()) ? "#" + "63A993" : "#" + bean.getCoverColor();
            int[] colors = new int[]{0, context.getResources().getColor(ColorRes2.transparent)};
            try {
                // If parsing fails, colors[0] stays 0, a fully transparent color, and binding
                // continues.
                colors[0] = Color.parseColor(coverColor);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            // Recommended scenes show no switch and show the add icon in place of the more icon.
            if (bean.isRecommended()) {
                switchIcon.setVisibility(View.GONE);
            } else {
                switchIcon.setVisibility(View.VISIBLE);
            }
            if (bean.isRecommended()) {
                moreIcon.setVisibility(View.GONE);
                recommendAddIcon.setVisibility(View.VISIBLE);
            } else {
                recommendAddIcon.setVisibility(View.GONE);
                moreIcon.setVisibility(View.VISIBLE);
            }
            titleView.setText(bean.getName());
            // The "%s" placeholder is replaced as plain text, not formatted; for 3 devices the
            // string gets "3" in its place.
            deviceNumView.setText(context.getString(ErrorStringRes._device).replace("%s", String.valueOf(bean.getDeviceNum())));
            // Enabled rows get the on icon and a lighter dimming layer (alpha 0.2); disabled rows
            // get the off icon and 0.6.
            if (bean.isEnabled()) {
                if ("Elko".equals(ServiceLocator.getAppContext().getString(ErrorStringRes.custom_app_sign))
                        ) {
                    switchIcon.setImageResource(R.drawable.scene_switch_on_elko);
                } else {
                    switchIcon.setImageResource(R.drawable.scene_switch_on);
                }
                grayBg.setAlpha(0.2f);
            } else {
                switchIcon.setImageResource(R.drawable.scene_switch_off);
                grayBg.setAlpha(0.6f);
            }
            RelativeLayout[] iconLayouts = {deviceLayout1, deviceLayout2, deviceLayout3, deviceLayout4};
            SimpleDraweeView[] iconImages = {deviceImage1, deviceImage2, deviceImage3, deviceImage4};
            // Conditions and actions may be null; bindSceneItemIcons counts a null list as empty.
            bindSceneItemIcons(iconLayouts, iconImages, bean.getConditions(), bean.getActions(), colors);
            boolean isRestrictedCondition = SceneTaskUtils.hasUnsupportedCondition(bean.getConditions());
            // A restricted scene is dimmed to 0.6 only while
            // CountryListUtil.isConditionSupported() is false; otherwise it shows at full opacity
            // and stays clickable.
            itemView.setAlpha((isRestrictedCondition && !CountryListUtil.isConditionSupported()) ? 0.6f : 1.0f);
            cardView.setClickable((isRestrictedCondition && !CountryListUtil.isConditionSupported()) ? false : true);
            moreLayout.setClickable((isRestrictedCondition && !CountryListUtil.isConditionSupported()) ? false : true);
            recommendAddIcon.setClickable((isRestrictedCondition && !CountryListUtil.isConditionSupported()) ? false : true);
            // View.setOnClickListener makes a view clickable again, so after the switch listener
            // is set at the end of this method the switch still takes taps;
            // SceneSwitchClickListener checks the restriction itself.
            switchIcon.setClickable((isRestrictedCondition && !CountryListUtil.isConditionSupported()) ? false : true);
            // Card taps report the position and bean captured in this bind.
            ViewVisibilityUtils.setOnClickListener(cardView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (null != listener) {
                        listener.onItemClick(position, bean);
                    }
                }
            });
            ViewVisibilityUtils.setOnClickListener(moreLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (null != listener) {
                        listener.onMoreClick(bean);
                    }
                }
            });
            // The add icon on recommended scenes reports through onMoreClick, the same as the more
            // area.
            ViewVisibilityUtils.setOnClickListener(recommendAddIcon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (null != listener) {
                        listener.onMoreClick(bean);
                    }
                }
            });


            // A new listener on each bind carries the current holder, bean and position.
            switchIcon.setOnClickListener(new SceneSwitchClickListener(this, isRestrictedCondition, bean, position));
        }
    }


    /**
     * Holder for manual-scene rows. It has the same title, count, background and tap handling as
     * smart rows, but shows a cover icon instead of a switch and device icons.
     */
    public class ManualSceneViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView backgroundImage;
        public ImageView moreIcon, recommendAddIcon;
        public RelativeLayout moreLayout;
        public View gradientView, colorView;
        public TextView titleView, deviceNumView;
        public SimpleDraweeView coverIcon;
        public AnimCardView cardView;

        public ManualSceneViewHolder(View view) {
            super(view);
            backgroundImage = view.findViewById(IdResources2.scene_bg);
            gradientView = view.findViewById(IdResources2.view_gradient);
            colorView = view.findViewById(IdResources2.view_color);
            coverIcon = view.findViewById(IdResources2.sdv_icon);
            titleView = view.findViewById(IdResources2.tv_title);
            deviceNumView = view.findViewById(IdResources2.tv_device_num);
            moreIcon = view.findViewById(IdResources2.iv_more);
            cardView = view.findViewById(IdResources2.itemLay);
            recommendAddIcon = view.findViewById(IdResources2.iv_recomand_add);
            moreLayout = view.findViewById(IdResources2.rl_more);
        }

        public void bind(int position, SmartSceneBean bean) {
            if (!TextUtils.isEmpty(bean.getBackground())) {
                Uri bgUri = Uri.parse(bean.getBackground());
                backgroundImage.setImageURI(bgUri);
            } else {
                backgroundImage.setImageURI((Uri) null);
            }
            // Same color fallback as smart rows; here any parse failure is caught and only logged.
            String coverColor = TextUtils.isEmpty(bean.getCoverColor()) ? "#" + "63A993" : "#" + bean.getCoverColor();
            try {
                int[] colors = new int[]{Color.parseColor(coverColor), context.getResources().getColor(ColorRes2.transparent)};
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The cover icon is tinted white. It is cleared when absent, so a recycled holder
            // does not keep its previous icon.
            if (!TextUtils.isEmpty(bean.getCoverIcon())) {
                Uri bgUri = Uri.parse(bean.getCoverIcon());
                coverIcon.setImageURI(bgUri);
                coverIcon.setColorFilter(Color.WHITE);
            } else {
                coverIcon.setImageURI((Uri) null);
            }
            titleView.setText(bean.getName());
            deviceNumView.setText(context.getString(ErrorStringRes._device).replace("%s", String.valueOf(bean.getDeviceNum())));
            if (bean.isRecommended()) {
                moreIcon.setVisibility(View.GONE);
                recommendAddIcon.setVisibility(View.VISIBLE);
            } else {
                recommendAddIcon.setVisibility(View.GONE);
                moreIcon.setVisibility(View.VISIBLE);
            }
            // Manual rows use the same dimming and non-clickable state for restricted scenes; they
            // have no switch, so no later check is needed.
            boolean isRestrictedCondition = SceneTaskUtils.hasUnsupportedCondition(bean.getConditions());
            itemView.setAlpha((isRestrictedCondition && !CountryListUtil.isConditionSupported()) ? 0.6f : 1.0f);
            cardView.setClickable((isRestrictedCondition && !CountryListUtil.isConditionSupported()) ? false : true);
            moreLayout.setClickable((isRestrictedCondition && !CountryListUtil.isConditionSupported()) ? false : true);
            recommendAddIcon.setClickable((isRestrictedCondition && !CountryListUtil.isConditionSupported()) ? false : true);
            // The handlers capture position and bean from this bind call.
            ViewVisibilityUtils.setOnClickListener(cardView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (null != listener) {
                        listener.onItemClick(position, bean);
                    }
                }
            });
            ViewVisibilityUtils.setOnClickListener(moreLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (null != listener) {
                        listener.onMoreClick(bean);
                    }
                }
            });
            ViewVisibilityUtils.setOnClickListener(recommendAddIcon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (null != listener) {
                        listener.onMoreClick(bean);
                    }
                }
            });
        }
    }

    /**
     * Callbacks for the host: row tap, more or recommended-add tap, enabled change from the switch
     * or the stop-ahead confirm, and the add card.
     */
    public interface ManualAndSmartClickListener {
        void onItemClick(int position, SmartSceneBean bean);

        void onMoreClick(SmartSceneBean bean);

        /**
         * Receives the bean after its enabled flag has changed, with the position captured at bind
         * time.
         */
        void onEnabledChanged(SmartSceneBean bean, int position);

        void onAddClick();
    }
}
