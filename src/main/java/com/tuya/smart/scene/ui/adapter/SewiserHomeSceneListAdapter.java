/*
 * Shows SmartSceneBean items as cards in a RecyclerView and picks one card layout for the whole
 * adapter from sceneListType: 0 gives manual cards, and any other value gives smart cards with a
 * switch and four icon slots. setSceneList copies a new list in and triggers a full rebind.
 * onCreateViewHolder inflates the card, and for smart cards it also refreshes the content of one
 * PopupWindow that the adapter shares. Each bind wires card clicks to the optional
 * ManualAndSmartClickListener. The smart switch goes through SmartSceneSwitchClickListener and its
 * confirm callbacks, which reach the adapter's listener, context and popup through the static
 * getters here. fillIconViews places conditions, then a separator arrow, then actions in a smart
 * card's icon slots.
 */
package com.tuya.smart.scene.ui.adapter;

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

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewVisibilityUtils;
import unnamed.CountryListUtil;
import unnamed.ColorRes2;
import unnamed.IdRes9;
import unnamed.StringRes7;
import unnamed.ScreenUtil2;
import unnamed.ServiceLocator;
import unnamed.UrlCacheKeyFactory;
import unnamed.SceneTaskUtils;
import unnamed.LayoutRes10;

public class SewiserHomeSceneListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate layouts and read strings and colors, and handed to the switch click classes
     * through getContext.
     */
    public Context context;
    /**
     * Owned by the adapter and refilled only by setSceneList, so the caller's list object itself
     * is not kept.
     */
    public List<SmartSceneBean> sceneBeans;
    /**
     * May stay null: each click handler checks it before calling, and
     * SmartSceneSwitchClickListener does nothing without it.
     */
    public ManualAndSmartClickListener listener;
    /**
     * Compared with MANUAL_SCENE_TYPE in onCreateViewHolder: 0 selects manual cards and every
     * other value selects smart cards.
     */
    public int sceneListType;

    private static final int NORMAL = 1;
    private static final int ADD = 2;
    private static final int MANUAL_SCENE_TYPE = 0;

    /**
     * Created in onCreateViewHolder only while null, then reused by every smart card created
     * later. SmartSceneDisableConfirmListener dismisses it if it is showing.
     */
    public PopupWindow popupWindow;
    /**
     * Points at the tv_tip view of the popup content that onCreateViewHolder inflated most
     * recently.
     */
    public TextView tipText;

    /**
     * Starts with an empty list; data arrives only through setSceneList.
     */
    public SewiserHomeSceneListAdapter(Context context, int sceneListType) {
        this.context = context;
        this.sceneListType = sceneListType;
        sceneBeans = new ArrayList<>();
        // Fresco is initialised here with UrlCacheKeyFactory as its cache key factory, before any
        // SimpleDraweeView in a card loads a URI. This runs again each time an adapter is
        // constructed.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                .setCacheKeyFactory(new UrlCacheKeyFactory())
                .build();
        Fresco.initialize(context, config);
    }

    /**
     * These static accessors let SmartSceneSwitchClickListener and
     * SmartSceneDisableConfirmListener reach the listener, context and popup through a holder's
     * adapter field.
     */
    public static ManualAndSmartClickListener getListener(SewiserHomeSceneListAdapter adapter) {
        return adapter.listener;
    }

    public static Context getContext(SewiserHomeSceneListAdapter adapter) {
        return adapter.context;
    }

    public static PopupWindow getPopupWindow(SewiserHomeSceneListAdapter adapter) {
        return adapter.popupWindow;
    }

    /**
     * Replaces the whole data set: it clears the old items, copies every element of list, then
     * rebinds. A null list makes addAll throw after the old items are already cleared.
     */
    public void setSceneList(List<SmartSceneBean> list) {
        sceneBeans.clear();
        sceneBeans.addAll(list);
        new StringBuilder().append("adapter:mData.size->").append(sceneBeans.size());
        // Visible cards are rebound without payloads, so the payload overload delegates to the
        // full bind.
        notifyDataSetChanged();
    }

    /**
     * The count follows sceneBeans alone; no extra add card is counted.
     */
    @Override
    public int getItemCount() {
        return sceneBeans.size();
    }

    /**
     * Every position reports NORMAL, so onCreateViewHolder chooses the layout from sceneListType
     * alone.
     */
    @Override
    public int getItemViewType(int position) {
        return NORMAL;
    }

    /**
     * Fills up to four icon slots in a fixed order: each condition, then one arrow slot, then each
     * action, capped at four in total. parentRls and icons need at least four entries, because
     * slots past count are hidden by index up to 3. Example: 2 conditions and 3 actions give 2+3+1
     * = 6, capped to 4. Slots 0 and 1 then show conditions, slot 2 the arrow and slot 3 the first
     * action. With no conditions and no actions, count is 1 and only the arrow shows.
     */
    public final void fillIconViews(RelativeLayout[] parentRls, SimpleDraweeView[] icons, List<SceneCondition> conditions, List<SceneTask> actions, int[] colors) {
        int condition = conditions != null ? conditions.size() : 0;
        int actionNum = actions != null ? actions.size() : 0;
        //如果都是null，默认传入+显示
        int count = condition + actionNum;
        // The extra one is the arrow slot, which is present even when both lists are null or
        // empty.
        count++;
        if (count > 4) {
            count = 4;
        }

        for (int i = 0; i < count; i++) {
            // Each shown slot is first reset to the device background and FIT_CENTER, because
            // holders are recycled and the arrow branch below changes both.
            parentRls[i].setBackgroundResource(R.drawable.scene_device_bg);
            icons[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Slots below the condition count show conditions in list order.
            if  (conditions != null &&!conditions.isEmpty()&& i < conditions.size()){
                SceneCondition sceneCondition = conditions.get(i);

                // For these entity types with a non-empty entity id, the icon comes from the
                // device that TuyaHomeSdk caches under that id. When the lookup returns null, the
                // generic device drawable is used.
                if ((sceneCondition.getEntityType() == 1
                        || sceneCondition.getEntityType() == 11
                        || sceneCondition.getEntityType() == 9
                        || sceneCondition.getEntityType() == 13
                        || sceneCondition.getEntityType() == 7)
                        && !TextUtils.isEmpty(sceneCondition.getEntityId())) {
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(sceneCondition.getEntityId());
                    if (deviceBean != null) {
                        icons[i].setImageURI(Uri.parse(deviceBean.getIconUrl()));
                    } else {
                        icons[i].setImageResource(R.drawable.scene_control_device);
                    }

                } else if (sceneCondition.getEntityType() == 6) {
                    // Type 6 shows the timer drawable and type 10 the geofence drawable, with no
                    // lookup.
                    icons[i].setImageResource(R.drawable.scene_timer);
                } else if (10 == sceneCondition.getEntityType()) {
                    icons[i].setImageResource(R.drawable.scene_geofence_location);
                } else {

                    // Other condition types use the condition's own icon URL, or the default
                    // condition drawable when that URL is empty.
                    if (!TextUtils.isEmpty(sceneCondition.getIconUrl())) {
                        icons[i].setImageURI(Uri.parse(sceneCondition.getIconUrl()));
                    } else {
                        icons[i].setImageResource(R.drawable.scene_condition_default);
                    }
                }
            }  else if ((conditions == null || conditions.isEmpty()) && i == 0 || (conditions != null && !conditions.isEmpty() && i == conditions.size()) ){
                icons[i].setImageResource(R.drawable.scene_smart_arrow);
                parentRls[i].setBackground(null);
                icons[i].setScaleType(ImageView.ScaleType.CENTER);
            } else {
                if (actions != null && !actions.isEmpty()) {
                    // The action index is the slot minus the condition count minus one for the
                    // arrow slot. Example: with 2 conditions, slot 3 maps to 3 - 2 - 1 = 0, the
                    // first action; with no conditions, slot 1 maps to action 0.
                    SceneTask sceneAction = actions.get(i - (conditions!=null && !conditions.isEmpty()?conditions.size():0) - 1);
                    // For these four executors, the icon is looked up in the SDK cache by the
                    // action's entity id.
                    if (TextUtils.equals("dpIssue", sceneAction.getActionExecutor())
                            || TextUtils.equals("irIssue", sceneAction.getActionExecutor())
                            || TextUtils.equals("deviceGroupDpIssue", sceneAction.getActionExecutor())
                            || TextUtils.equals("irIssueVii", sceneAction.getActionExecutor())
                    ) {
                        if (TextUtils.equals("deviceGroupDpIssue", sceneAction.getActionExecutor())) {
                            // The entity id must parse as a long: a non-numeric id makes
                            // Long.parseLong throw NumberFormatException out of this method and
                            // out of the bind.
                            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(sceneAction.getEntityId()));
                            if (groupBean != null) {
                                // The group's icon URL wins. Without one, the generic drawable is
                                // set first and then replaced by the first member device's icon
                                // when the group has members.
                                if (!TextUtils.isEmpty(groupBean.getIconUrl())) {
                                    icons[i].setImageURI(Uri.parse(groupBean.getIconUrl()));
                                } else {
                                    icons[i].setImageResource(R.drawable.scene_control_device);
                                }
                                List<DeviceBean> list = groupBean.getDeviceBeans();
                                if (list != null && list.size() > 0) {
                                    DeviceBean deviceBean = list.get(0);
                                    if (TextUtils.isEmpty(groupBean.getIconUrl())) {
                                        icons[i].setImageURI(Uri.parse(deviceBean.getIconUrl()));
                                    }
                                }
                            }
                        } else {
                            // dpIssue, irIssue and irIssueVii actions use the cached device's
                            // icon, or the generic device drawable when the device is not cached.
                            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(sceneAction.getEntityId());
                            if (deviceBean != null) {
                                icons[i].setImageURI(Uri.parse(deviceBean.getIconUrl()));
                            } else {
                                icons[i].setImageResource(R.drawable.scene_control_device);
                            }
                        }
                    } else if (!TextUtils.isEmpty(sceneAction.getActionExecutor())
                            && sceneAction.getActionExecutor().startsWith("rule")) {
                        // Any executor starting with rule picks between two drawables: ruleTrigger
                        // gets the manual scene drawable, and every other rule executor gets the
                        // smart scene drawable.
                        if (TextUtils.equals("ruleTrigger", sceneAction.getActionExecutor())) {
                            icons[i].setImageResource(R.drawable.scene_manual);
                        } else {
                            icons[i].setImageResource(R.drawable.scene_smart);
                        }
                    } else if (TextUtils.equals("appPushTrigger", sceneAction.getActionExecutor())
                            || TextUtils.equals("mobileVoiceSend", sceneAction.getActionExecutor())
                    ) {
                        // appPushTrigger and mobileVoiceSend share the push drawable.
                        icons[i].setImageResource(R.drawable.scene_push);
                    } else if (TextUtils.equals("delay", sceneAction.getActionExecutor())) {
                        icons[i].setImageResource(R.drawable.scene_delay);
                    } else {
                        icons[i].setImageURI("");
                    }
                }
            }
            // Shown slots are made visible explicitly, because the loop below may have hidden them
            // on a recycled holder.
            parentRls[i].setVisibility(View.VISIBLE);
        }
        // Slots from count up to 3 are hidden. Example: one condition and no actions give count 2,
        // so slots 2 and 3 go GONE.
        for (int j = count; j < 4; j++) {
            parentRls[j].setVisibility(View.GONE);
        }
    }

    /**
     * Bound click handlers read this field at click time, so replacing the listener takes effect
     * without a rebind.
     */
    public void setListener(ManualAndSmartClickListener listener) {
        this.listener = listener;
    }

    /**
     * Full bind. The holder class decides which bind runs: ManualSceneViewHolder when
     * sceneListType is 0 and SmartSceneViewHolder otherwise, each reading the bean at position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == ADD) {
            AddItemViewHolder.getCardView((AddItemViewHolder) holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    if (listener != null) {
                        listener.onAddClick();
                    }


                }
            });
        } else {
            // The cast in the else branch relies on onCreateViewHolder producing only these two
            // holder types for NORMAL items.
            if (holder instanceof ManualSceneViewHolder) {
                ((ManualSceneViewHolder) holder).bindScene(position,sceneBeans.get(position));
            } else {
                ((SmartSceneViewHolder) holder).bindScene(position,sceneBeans.get(position));
            }
        }
    }

    /**
     * With every item NORMAL, sceneListType alone picks the manual or the smart card layout here.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View itemView;
        if (viewType == ADD) {
            itemView = LayoutInflater.from(context).inflate(LayoutRes10.scene_add_item, parent, false);
            viewHolder = new AddItemViewHolder(itemView);
        } else {
            if (sceneListType == MANUAL_SCENE_TYPE) {
                itemView = LayoutInflater.from(context).inflate(LayoutRes10.sewiser_scene_list_manual_item, parent, false);
                viewHolder = new ManualSceneViewHolder(itemView);
            } else {

                // Each smart card creation also inflates a fresh popup layout without a parent and
                // sets it as the shared popup's content. tipText and the popup therefore refer to
                // the most recent inflation.
                itemView = LayoutInflater.from(context).inflate(LayoutRes10.scene_layout_popupwindow, null);
                tipText = itemView.findViewById(IdRes9.tv_tip);

                // The popup is created once and reused, but its settings and content are reapplied
                // on every smart card creation.
                if (popupWindow == null) {
                    popupWindow = new PopupWindow(context);
                }
                popupWindow.setBackgroundDrawable(null);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setTouchable(true);
                popupWindow.setContentView(itemView);

                // The card itself is inflated separately, into parent with attachToRoot false, as
                // RecyclerView requires.
                itemView = LayoutInflater.from(context).inflate(LayoutRes10.sewiser_scene_list_smart_item, parent, false);
                viewHolder = new SmartSceneViewHolder(itemView);
            }
        }


        return viewHolder;
    }

    /**
     * Partial bind. Only smart cards react, and the payload contents are never read: any non-empty
     * payload turns a disabled bean on and shows the on switch with the light mask. An already
     * enabled bean is left untouched.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads mean a full rebind, which is delegated to the two-argument overload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder,position);
        } else {
            if (getItemViewType(position) == ADD) {
                return;
            }
            if (holder instanceof SmartSceneViewHolder) {
                SmartSceneViewHolder viewHolder = (SmartSceneViewHolder) holder;
                SmartSceneBean smartSceneBean = sceneBeans.get(position);
                if (!smartSceneBean.isEnabled()) {
                    smartSceneBean.setEnabled(true);
                    // When the custom_app_sign string read through ServiceLocator.b() equals
                    // Norvane, the alternate switch-on drawable is used. bindScene and
                    // SmartSceneSwitchClickListener make the same choice.
                    if ("Norvane".equals(ServiceLocator.b().getString(StringRes7.custom_app_sign))) {
                        viewHolder.switchIcon.setImageResource(R.drawable.scene_switch_on_elko);
                    } else {
                        viewHolder.switchIcon.setImageResource(R.drawable.scene_switch_on);
                    }
                    // A gray mask alpha of 0.2 goes with an enabled scene and 0.6 with a disabled
                    // one.
                    viewHolder.grayMask.setAlpha(0.2f);
                }
            }
        }
    }

    /**
     * Holds the views of a manual scene card, looked up once by id in the constructor.
     */
    public class ManualSceneViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView backgroundView;
        public View colorView;
        public View gradientView;
        public SimpleDraweeView iconImage;
        public TextView titleText;
        public TextView deviceNumText;
        public ImageView moreIcon;
        public com.tuya.smart.uispecs.component.AnimCardView cardView;
        public ImageView recommendAddIcon;
        public final RelativeLayout moreLayout;

        public ManualSceneViewHolder(View itemView) {
            super(itemView);
            backgroundView = itemView.findViewById(IdRes9.scene_bg);
            colorView = itemView.findViewById(IdRes9.view_color);
            gradientView = itemView.findViewById(IdRes9.view_gradient);

            iconImage = itemView.findViewById(IdRes9.sdv_icon);
            titleText = itemView.findViewById(IdRes9.tv_title);
            deviceNumText = itemView.findViewById(IdRes9.tv_device_num);
            moreIcon = itemView.findViewById(IdRes9.iv_more);
            cardView = itemView.findViewById(IdRes9.itemLay);
            recommendAddIcon = itemView.findViewById(IdRes9.iv_recomand_add);
            moreLayout = itemView.findViewById(IdRes9.rl_more);
        }

        /**
         * Binds one manual card from bean and installs click handlers that capture this position
         * and bean.
         */
        public void bindScene(final int position, final SmartSceneBean bean) {
            // An empty background leaves the background view unchanged.
            if (!TextUtils.isEmpty(bean.getBackground())) {
                Uri uri = Uri.parse(bean.getBackground());
                backgroundView.setImageURI(uri);
            }
            String coverColor;
            // An empty cover color falls back to 63A993. The stored value carries no leading #,
            // which is prepended in both cases.
            if (TextUtils.isEmpty(bean.getCoverColor())) {
                coverColor = "#" + "63A993";
            } else {
                coverColor = "#" + bean.getCoverColor();
            }
            int[] colors;
            try {
                // Color.parseColor throws IllegalArgumentException for a malformed value; the
                // catch logs it and binding continues.
                colors = new int[]{Color.parseColor(coverColor), context.getResources().getColor(ColorRes2.transparent)};
                GradientDrawable gDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(bean.getCoverIcon())) {
                Uri uri = Uri.parse(bean.getCoverIcon());
                iconImage.setImageURI(uri);
                // A white color filter tints the cover icon regardless of its own colors.
                iconImage.setColorFilter(Color.WHITE);
            }
            titleText.setText(bean.getName());
            // The device count replaces a literal %s in the string rather than going through
            // String.format. For example, with 3 devices each %s becomes 3.
            deviceNumText.setText(context.getString(StringRes7._device).replace("%s", String.valueOf(bean.getDeviceNum())));
            // Recommended scenes show the add icon in place of the more icon. Both visibilities
            // are set on every bind, so a recycled holder shows the right one.
            if (bean.isRecommended()) {
                moreIcon.setVisibility(View.GONE);
                recommendAddIcon.setVisibility(View.VISIBLE);
            } else {
                recommendAddIcon.setVisibility(View.GONE);
                moreIcon.setVisibility(View.VISIBLE);
            }
            // When SceneTaskUtils.hasUnsupportedCondition returns true for the conditions, the card is drawn at 0.6
            // alpha and its buttons are not clickable, unless CountryListUtil.isConditionSupported() is true.
            boolean inNotSupportCountry = SceneTaskUtils.hasUnsupportedCondition(bean.getConditions());
            itemView.setAlpha(inNotSupportCountry && !CountryListUtil.isConditionSupported() ? 0.6f : 1);
            cardView.setClickable(!inNotSupportCountry || CountryListUtil.isConditionSupported());
            moreLayout.setClickable(!inNotSupportCountry || CountryListUtil.isConditionSupported());
            recommendAddIcon.setClickable(!inNotSupportCountry || CountryListUtil.isConditionSupported());

            // Tapping the card reports the bound position and bean; the listener is checked at
            // click time.
            ViewVisibilityUtils.setOnClickListener(cardView, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    if (listener != null) {
                        listener.onItemClick(position, bean);
                    }
                }
            });
            ViewVisibilityUtils.setOnClickListener(moreLayout, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    if (listener != null) {
                        listener.onMoreClick(bean);
                    }
                }
            });
            // The recommend add icon reports through onMoreClick, the same callback as the more
            // area.
            ViewVisibilityUtils.setOnClickListener(recommendAddIcon, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    if (listener != null) {
                        listener.onMoreClick(bean);
                    }
                }
            });
        }
    }

    /**
     * Holds the views of a smart scene card, including the switch, the gray mask, the countdown
     * icon and the four icon slots.
     */
    public class SmartSceneViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView backgroundView;
        public View colorView;
        public View gradientView;

        public ImageView moreIcon;
        public TextView titleText;
        public TextView deviceNumText;
        public ImageView switchIcon;
        public RecyclerView conditionList;

        public com.tuya.smart.uispecs.component.AnimCardView cardView;


        public ImageView countDownIcon;
        public ImageView recommendAddIcon;

        public RelativeLayout device1Layout;
        public SimpleDraweeView device1Image;
        public RelativeLayout device2Layout;
        public SimpleDraweeView device2Image;
        public RelativeLayout device3Layout;
        public SimpleDraweeView device3Image;
        public RelativeLayout device4Layout;
        public SimpleDraweeView device4Image;
        public final View grayMask;
        public final RelativeLayout moreLayout;

        // the adapter that owns this holder
        public final SewiserHomeSceneListAdapter adapter = SewiserHomeSceneListAdapter.this;


        public SmartSceneViewHolder(View itemView) {
            super(itemView);
            backgroundView = itemView.findViewById(IdRes9.scene_bg);
            colorView = itemView.findViewById(IdRes9.view_color);
            gradientView = itemView.findViewById(IdRes9.view_gradient);
            moreIcon = itemView.findViewById(IdRes9.iv_more);
            titleText = itemView.findViewById(IdRes9.tv_title);
            deviceNumText = itemView.findViewById(IdRes9.tv_device_num);
            switchIcon = itemView.findViewById(IdRes9.iv_switch);
            conditionList = itemView.findViewById(IdRes9.rv_condition);
            cardView = itemView.findViewById(IdRes9.itemLay);

            countDownIcon = itemView.findViewById(IdRes9.iv_count_down);

            recommendAddIcon = itemView.findViewById(IdRes9.iv_recomand_add);

            device1Layout = itemView.findViewById(IdRes9.rl_1);
            device1Image = itemView.findViewById(IdRes9.sdv_device_1);
            device2Layout = itemView.findViewById(IdRes9.rl_2);
            device2Image = itemView.findViewById(IdRes9.sdv_device_2);
            device3Layout = itemView.findViewById(IdRes9.rl_3);
            device3Image = itemView.findViewById(IdRes9.sdv_device_3);
            device4Layout = itemView.findViewById(IdRes9.rl_4);
            device4Image = itemView.findViewById(IdRes9.sdv_device_4);

            grayMask = itemView.findViewById(IdRes9.gray_bg);

            moreLayout = itemView.findViewById(IdRes9.rl_more);


        }

        /**
         * Static getters that the switch click classes use to change this holder's switch, mask
         * and countdown icon.
         */
        public static ImageView getSwitchIcon(SmartSceneViewHolder holder) {
            return holder.switchIcon;
        }

        public static View getGrayMask(SmartSceneViewHolder holder) {
            return holder.grayMask;
        }

        public static ImageView getCountDownIcon(SmartSceneViewHolder holder) {
            return holder.countDownIcon;
        }

        /**
         * Binds one smart card: text, switch state, icon slots, the unsupported-condition gating
         * and the click handlers.
         */
        public void bindScene(final int position,final SmartSceneBean bean) {
            if (!TextUtils.isEmpty(bean.getBackground())) {
                Uri uri = Uri.parse(bean.getBackground());
                backgroundView.setImageURI(uri);
            }
            String coverColor;
            if (TextUtils.isEmpty(bean.getCoverColor())) {
                coverColor = "#" + "63A993";
            } else {
                coverColor = "#" + bean.getCoverColor();
            }

            int[] colors = null;
            try {
                colors = new int[]{Color.parseColor(coverColor), context.getResources().getColor(ColorRes2.transparent)};
                GradientDrawable gDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Recommended scenes hide the switch and show the add icon in place of the more icon.
            switchIcon.setVisibility(bean.isRecommended() ? View.GONE : View.VISIBLE);
            if (bean.isRecommended()) {
                moreIcon.setVisibility(View.GONE);
                recommendAddIcon.setVisibility(View.VISIBLE);
            } else {
                recommendAddIcon.setVisibility(View.GONE);
                moreIcon.setVisibility(View.VISIBLE);
            }

            titleText.setText(bean.getName());
            deviceNumText.setText(context.getString(StringRes7._device).replace("%s", String.valueOf(bean.getDeviceNum())));

            // Enabled shows the on switch with the mask at 0.2, and disabled shows the off switch
            // with the mask at 0.6. The payload bind and the switch listener apply the same pairs.
            if (bean.isEnabled()) {
                if ("Norvane".equals(ServiceLocator.b().getString(StringRes7.custom_app_sign))) {
                    switchIcon.setImageResource(R.drawable.scene_switch_on_elko);
                } else {
                    switchIcon.setImageResource(R.drawable.scene_switch_on);
                }
                grayMask.setAlpha(0.2f);
            } else {
                switchIcon.setImageResource(R.drawable.scene_switch_off);
                grayMask.setAlpha(0.6f);
            }

            // Slot arrays are passed in display order, index 0 to 3, which fillIconViews fills
            // with conditions, the arrow, then actions.
            RelativeLayout[] parentRls = {device1Layout,device2Layout,device3Layout,device4Layout};
            SimpleDraweeView[] icons = {device1Image,device2Image,device3Image,device4Image};
            fillIconViews(parentRls, icons, bean.getConditions(), bean.getActions(), colors);

             //不支持的场景置为灰色，点击无效

            boolean inNotSupportCountry = SceneTaskUtils.hasUnsupportedCondition(bean.getConditions());
            // When hasUnsupportedCondition is true and isConditionSupported is false, the card
            // shows at 0.6 and its card, more, add and switch views stop being clickable.
            // Otherwise alpha is 1 and all of them are clickable.
            itemView.setAlpha(!inNotSupportCountry || CountryListUtil.isConditionSupported() ? 1 : 0.6f);
            cardView.setClickable(!inNotSupportCountry || CountryListUtil.isConditionSupported());
            moreLayout.setClickable(!inNotSupportCountry || CountryListUtil.isConditionSupported());
            recommendAddIcon.setClickable(!inNotSupportCountry || CountryListUtil.isConditionSupported());
            switchIcon.setClickable(!inNotSupportCountry || CountryListUtil.isConditionSupported());

            ViewVisibilityUtils.setOnClickListener(cardView, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    if (listener != null) {
                        listener.onItemClick(position, bean);
                    }
                }
            });
            ViewVisibilityUtils.setOnClickListener(moreLayout, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    if (listener != null) {
                        listener.onMoreClick(bean);
                    }
                }
            });
            ViewVisibilityUtils.setOnClickListener(recommendAddIcon, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    if (listener != null) {
                        listener.onMoreClick(bean);
                    }
                }
            });
            // A new switch handler is made on every bind, capturing this holder, the unsupported
            // flag, the bean and its position at bind time.
            switchIcon.setOnClickListener(new SmartSceneSwitchClickListener(this,inNotSupportCountry,bean,position));
        }
    }

    /**
     * Holder for an add card; only its card view gets a click handler, set in onBindViewHolder.
     */
    public static class AddItemViewHolder extends RecyclerView.ViewHolder {

        public com.tuya.smart.uispecs.component.AnimCardView cardView;
        public final ImageView addIcon;


        public AddItemViewHolder(View itemView) {
            super(itemView);
            addIcon = itemView.findViewById(IdRes9.iv_add);
            cardView = itemView.findViewById(IdRes9.itemLay);
        }

        public static com.tuya.smart.uispecs.component.AnimCardView getCardView(AddItemViewHolder holder) {
            return holder.cardView;
        }
    }

    /**
     * Callbacks from the cards. onSceneSwitched receives the bean after its enabled flag has
     * already been flipped.
     */
    public interface ManualAndSmartClickListener {
        void onItemClick(int position, SmartSceneBean smartSceneBean);

        void onAddClick();

        void onMoreClick(SmartSceneBean smartSceneBean);

        void onSceneSwitched(SmartSceneBean smartSceneBean,int position);
    }

    //RecyclerViewItem间距设置
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * spanCount drives the right-spacing rule on pads and also decides which items count as
         * the first row.
         */
        public int spanCount;
        public Context context;
        public int topSpacing;
        public int horizontalSpacing;

        public GridSpacingItemDecoration(Context context, int spanCount, int topSpacing, int horizontalSpacing) {
            this.spanCount = spanCount;
            this.topSpacing = topSpacing;
            this.horizontalSpacing = horizontalSpacing;
            this.context = context;
        }

        /**
         * The base call zeroes outRect, so only right and top spacing are ever added here.
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // getChildAdapterPosition returns -1 (NO_POSITION) for a view no longer in the
            // adapter. No spacing is then added, since -1 % 2 is -1, (-1+1) % spanCount is 0, and
            // -1 is below spanCount.
            int position = parent.getChildAdapterPosition(view);
            // When ScreenUtil2.isPad() is true, every column but the last gets right spacing. Example:
            // with spanCount 3, positions 0 and 1 get it and 2 does not. Otherwise only even
            // positions get it, which fits a two-column grid.
            if (ScreenUtil2.isPad()) {//右边距
                if ((position + 1) % spanCount != 0) {
                    outRect.right = horizontalSpacing;
                }
            } else {//右边距
                if (position % 2 == 0) {
                    outRect.right = horizontalSpacing;
                }
            }
            //上顶距
            if (position >= spanCount) {
                // Example: with spanCount 2, positions 0 and 1 get no top spacing, and position 2
                // onward gets topSpacing.
                outRect.top = topSpacing;
            }
        }
    }
}
