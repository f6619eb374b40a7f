/*
 * Shows SmartSceneBean scenes as cards, using one layout for every row chosen by the sceneMode
 * given to the constructor: 1 gives manual cards, and any other value gives smart cards with an
 * on/off switch and up to four condition and action icons. setScenes copies the beans into the
 * adapter's own list. Each holder's bind reads a bean from that list and passes card, more, add
 * and switch clicks to the ManualAndSmartClickListener. updateScene with a payload triggers a
 * partial rebind that only turns a disabled scene's switch on.
 */
package com.tuya.smart.scene.main.adapter;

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

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.AnimCardView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CountryListUtil;
import unnamed.SceneTaskUtils;
import unnamed.ViewVisibilityUtils;

public class WiserSceneListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SmartSceneBean> scenes;
    private Context context;
    /**
     * 1 selects the manual item layout for every row, and any other value selects the smart
     * layout.
     */
    private int sceneMode;
    /**
     * Points at the tip text of the most recently inflated popup content. Each new smart holder
     * replaces it.
     */
    private TextView tipView;
    /**
     * A single popup shared by all smart rows. It is created the first time it is needed, and its
     * content view is replaced each time a smart holder is created. The switch's stop-early
     * confirmation dismisses it if it is showing.
     */
    private PopupWindow popupWindow;
    private ManualAndSmartClickListener clickListener;

    public WiserSceneListAdapter(Context context, int sceneMode) {
        this.context = context;
        this.sceneMode = sceneMode;
        scenes = new ArrayList<>();
    }

    public void setClickListener(ManualAndSmartClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Copies the elements into the existing list instead of keeping the caller's list. Later
     * changes to the caller's list do not reach the adapter until setScenes runs again.
     */
    public void setScenes(List<SmartSceneBean> scenes) {
        this.scenes.clear();
        this.scenes.addAll(scenes);
        L.d("pagerTab-bug", "adapter:mData.size->" + this.scenes.size());
        notifyDataSetChanged();
    }

    /**
     * Replaces the bean and notifies with a payload, which sends the rebind through the
     * three-argument onBindViewHolder. On that path a smart row's disabled scene is switched on
     * instead of being fully rebound. position must be inside the current list.
     */
    public void updateScene(SmartSceneBean scene, int position, int ScenePayLoad) {
        scenes.set(position, scene);
        notifyItemChanged(position, ScenePayLoad);
    }

    public void removeScene(int position) {
        scenes.remove(position);
        notifyItemRemoved(position);
        // The rows from position onward are rebound because each bind captures its position in
        // click listeners. For example, after removing index 1 of five, the rows that were 2 to 4
        // now sit at 1 to 3 and must report those numbers.
        notifyItemRangeChanged(position, getItemCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (sceneMode == 1) {//手动
            View view = LayoutInflater.from(context).inflate(R.layout.wiser_scene_list_manual_item, parent, false);
            holder = new ManualSceneViewHolder(view);
        } else {
            View inflate = LayoutInflater.from(context).inflate(R.layout.wiser_scene_layout_popupwindow, null);
            tipView = (TextView) inflate.findViewById(R.id.tv_tip);


            // The popup is created once and reused. Only its content view is replaced here, with a
            // new inflation for every smart holder.
            if (null == popupWindow) {
                popupWindow = new PopupWindow(context);
            }
            popupWindow.setBackgroundDrawable(null);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setContentView(inflate);

            //自动
            View smartItemView = LayoutInflater.from(context).inflate(R.layout.wiser_scene_list_smart_item, parent, false);
            holder = new SmartSceneViewHolder(smartItemView);
        }
        return holder;
    }

    /**
     * Spaces cards by adapter position: even positions get spacing on the right, and positions
     * from firstRowCount onward get spacing on top.
     */
    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int firstRowCount;
        private int verticalSpacing;
        private int horizontalSpacing;
        Context context;

        /**
         * @param firstRowCount   第一排数目
         * @param verticalSpacing 竖直间距
         */
        public SpacingItemDecoration(Context context, int firstRowCount, int verticalSpacing, int horizontalSpacing) {
            this.firstRowCount = firstRowCount;
            this.verticalSpacing = verticalSpacing;
            this.horizontalSpacing = horizontalSpacing;
            this.context = context;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // getChildAdapterPosition can return -1 for a view with no adapter position. In Java,
            // -1 % 2 is -1, and -1 is below any non-negative firstRowCount, so such a view gets no
            // spacing.
            int position = parent.getChildAdapterPosition(view);
            if (position == 0 || position % 2 == 0) {
                outRect.right = horizontalSpacing;
            }
            // With firstRowCount 2 and verticalSpacing 16, positions 0 and 1 get no top gap, and
            // position 2 and later get 16 on top. Position 2 also gets the right gap because it is
            // even.
            if (position >= firstRowCount) {
                outRect.top = verticalSpacing;
            }


        }
    }


    class ManualSceneViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView background;
        private View colorView;
        private View gradientView;
        private SimpleDraweeView iconImage;
        private TextView titleView;
        private TextView deviceNumView;
        private ImageView moreIcon;
        private ImageView addRecommendIcon;

        private AnimCardView itemCard;
        private final RelativeLayout moreLayout;

        public ManualSceneViewHolder(View itemView) {
            super(itemView);
            background = (SimpleDraweeView) itemView.findViewById(R.id.scene_bg);
            colorView = itemView.findViewById(R.id.view_color);
            gradientView = itemView.findViewById(R.id.view_gradient);
            iconImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            deviceNumView = (TextView) itemView.findViewById(R.id.tv_device_num);
            moreIcon = (ImageView) itemView.findViewById(R.id.iv_more);
            itemCard = (AnimCardView) itemView.findViewById(R.id.itemLay);
            addRecommendIcon = (ImageView) itemView.findViewById(R.id.iv_recomand_add);
            moreLayout = (RelativeLayout) itemView.findViewById(R.id.rl_more);
        }

        /**
         * Fills a manual card from the bean and sets every click listener again with this
         * position, so a reused holder's listeners never keep a position from an earlier bind.
         */
        public void bind(int position, SmartSceneBean scene) {
            // An empty background string clears the image, so a recycled view does not keep the
            // previous scene's picture.
            if (!TextUtils.isEmpty(scene.getBackground())) {
                Uri uri = Uri.parse(scene.getBackground());
                background.setImageURI(uri);
            } else {
                background.setImageURI((Uri) null);
            }

            // Cover colors are stored without the leading #, so one is added here. An empty value
            // falls back to 63A993.
            String coverColor = TextUtils.isEmpty(scene.getCoverColor()) ? "#" + "63A993" : "#" + scene.getCoverColor();
            int[] colors = new int[2];
            // Color.parseColor throws IllegalArgumentException for a malformed string. Catching
            // the exception stops a bad cover color from breaking the bind.
            try {
                colors[0] = Color.parseColor(coverColor);
                colors[1] = context.getResources().getColor(R.color.transparent);
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(scene.getCoverIcon())) {
                Uri uri = Uri.parse(scene.getCoverIcon());
                iconImage.setImageURI(uri);
                // The loaded cover icon is tinted white.
                iconImage.setColorFilter(Color.WHITE);
            } else {
                iconImage.setImageURI((Uri) null);
            }

            titleView.setText(scene.getName());
            // Every %s in the _device string resource is replaced with the scene's device count,
            // for example 3.
            deviceNumView.setText(context.getString(R.string._device).replace("%s", String.valueOf(scene.getDeviceNum())));


            // Recommended scenes show the add icon instead of the more icon. Both icons call
            // onSceneMoreClick.
            if (scene.isRecommended()) {

                moreIcon.setVisibility(View.GONE);
                addRecommendIcon.setVisibility(View.VISIBLE);

            } else {

                addRecommendIcon.setVisibility(View.GONE);
                moreIcon.setVisibility(View.VISIBLE);

            }


            // restricted is true when SceneTaskUtils reports an unsupported condition. Unless
            // CountryListUtil reports that conditions are supported, such a card is dimmed to 0.6
            // alpha and its controls are made unclickable.
            final boolean restricted = SceneTaskUtils.hasUnsupportedCondition(scene.getConditions());

            itemView.setAlpha(restricted && !CountryListUtil.isConditionSupported() ? 0.6f : 1f);

            itemCard.setClickable(!restricted || CountryListUtil.isConditionSupported());
            moreLayout.setClickable(!restricted || CountryListUtil.isConditionSupported());
            addRecommendIcon.setClickable(!restricted || CountryListUtil.isConditionSupported());


            ViewVisibilityUtils.setOnClickListener(itemCard, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (clickListener != null) {
                        // position is the value captured at this bind.
                        clickListener.onSceneClick(position, scene);
                    }
                }
            });

            ViewVisibilityUtils.setOnClickListener(moreLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (clickListener != null) {
                        clickListener.onSceneMoreClick(scene);
                    }
                }
            });

            ViewVisibilityUtils.setOnClickListener(addRecommendIcon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (clickListener != null) {
                        clickListener.onSceneMoreClick(scene);
                    }
                }
            });

        }
    }

    class SmartSceneViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView background;
        private View colorView;
        private View gradientView;
        private ImageView moreIcon;
        private TextView titleView;
        private TextView deviceNumView;
        private ImageView switchIcon;
        private RecyclerView conditionList;
        private AnimCardView itemCard;
        private ImageView countDownIcon;
        private ImageView addRecommendIcon;
        private RelativeLayout condition1Layout;
        private RelativeLayout condition2Layout;
        private RelativeLayout condition3Layout;
        private RelativeLayout condition4Layout;
        private SimpleDraweeView condition1Image;
        private SimpleDraweeView condition2Image;
        private SimpleDraweeView condition3Image;
        private SimpleDraweeView condition4Image;
        private final View grayMask;
        private final RelativeLayout moreLayout;

        public SmartSceneViewHolder(View itemView) {
            super(itemView);
            background = (SimpleDraweeView) itemView.findViewById(R.id.scene_bg);
            colorView = itemView.findViewById(R.id.view_color);
            gradientView = itemView.findViewById(R.id.view_gradient);
            moreIcon = (ImageView) itemView.findViewById(R.id.iv_more);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            deviceNumView = (TextView) itemView.findViewById(R.id.tv_device_num);
            switchIcon = (ImageView) itemView.findViewById(R.id.iv_switch);
            conditionList = (RecyclerView) itemView.findViewById(R.id.rv_condition);
            itemCard = (AnimCardView) itemView.findViewById(R.id.itemLay);
            countDownIcon = (ImageView) itemView.findViewById(R.id.iv_count_down);
            addRecommendIcon = (ImageView) itemView.findViewById(R.id.iv_recomand_add);

            condition1Layout = (RelativeLayout) itemView.findViewById(R.id.rl_1);
            condition1Image = (SimpleDraweeView) itemView.findViewById(R.id.sdv_device_1);
            condition2Layout = (RelativeLayout) itemView.findViewById(R.id.rl_2);
            condition2Image = (SimpleDraweeView) itemView.findViewById(R.id.sdv_device_2);
            condition3Layout = (RelativeLayout) itemView.findViewById(R.id.rl_3);
            condition3Image = (SimpleDraweeView) itemView.findViewById(R.id.sdv_device_3);
            condition4Layout = (RelativeLayout) itemView.findViewById(R.id.rl_4);
            condition4Image = (SimpleDraweeView) itemView.findViewById(R.id.sdv_device_4);
            grayMask = itemView.findViewById(R.id.gray_bg);
            moreLayout = (RelativeLayout) itemView.findViewById(R.id.rl_more);
        }

        /**
         * Fills a smart card from the bean. The switch handler below changes enabled on this same
         * bean object from the adapter's list, so the list shows the new state without another
         * setScenes call.
         */
        public void bind(int position, SmartSceneBean scene) {
            if (!TextUtils.isEmpty(scene.getBackground())) {
                Uri uri = Uri.parse(scene.getBackground());
                background.setImageURI(uri);
            } else {
                background.setImageURI((Uri) null);
            }

            String coverColor = TextUtils.isEmpty(scene.getCoverColor()) ? "#" + "63A993" : "#" + scene.getCoverColor();
            int[] colors = new int[2];
            // For a malformed color, colors[0] stays 0 while colors[1] is still filled in, so the
            // bind carries on.
            try {
                colors[0] = Color.parseColor(coverColor);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            colors[1] = context.getResources().getColor(R.color.transparent);
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);

            // Recommended scenes hide the switch, so only scenes that are not recommended can be
            // switched from the list.
            switchIcon.setVisibility(scene.isRecommended() ? View.GONE : View.VISIBLE);
            if (scene.isRecommended()) {

                moreIcon.setVisibility(View.GONE);
                addRecommendIcon.setVisibility(View.VISIBLE);


            } else {
                addRecommendIcon.setVisibility(View.GONE);
                moreIcon.setVisibility(View.VISIBLE);
            }
            titleView.setText(scene.getName());
            deviceNumView.setText(context.getString(R.string._device).replace("%s", String.valueOf(scene.getDeviceNum())));

            boolean enabled = scene.isEnabled();
            // Enabled shows the on switch with a light 0.2 mask, and disabled shows the off switch
            // with a heavier 0.6 mask. The switch click handler sets the same pairs.
            if (enabled) {
                switchIcon.setImageResource(R.drawable.scene_switch_on);
                grayMask.setAlpha(0.2f);
            } else {
                switchIcon.setImageResource(R.drawable.scene_switch_off);
                grayMask.setAlpha(0.6f);
            }

            // Both arrays hold exactly four slots in order. bindSceneIcons depends on this because
            // it indexes up to 3.
            final RelativeLayout[] icontLayouts = new RelativeLayout[]{condition1Layout, condition2Layout, condition3Layout, condition4Layout};
            final SimpleDraweeView[] iconImages = new SimpleDraweeView[]{condition1Image, condition2Image, condition3Image, condition4Image};

            bindSceneIcons(icontLayouts, iconImages, scene.getConditions(), scene.getActions(), colors);

            final boolean restricted = SceneTaskUtils.hasUnsupportedCondition(scene.getConditions());

            itemView.setAlpha(restricted && !CountryListUtil.isConditionSupported() ? 0.6f : 1f);
            itemCard.setClickable(!restricted || CountryListUtil.isConditionSupported());
            moreLayout.setClickable(!restricted || CountryListUtil.isConditionSupported());
            addRecommendIcon.setClickable(!restricted || CountryListUtil.isConditionSupported());
            switchIcon.setClickable(!restricted || CountryListUtil.isConditionSupported());


            ViewVisibilityUtils.setOnClickListener(itemCard, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (clickListener != null) {
                        clickListener.onSceneClick(position, scene);
                    }
                }
            });

            ViewVisibilityUtils.setOnClickListener(moreLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (clickListener != null) {
                        clickListener.onSceneMoreClick(scene);
                    }
                }
            });

            ViewVisibilityUtils.setOnClickListener(addRecommendIcon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (clickListener != null) {
                        clickListener.onSceneMoreClick(scene);
                    }
                }
            });


            switchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (clickListener != null) {
                        // A restricted scene in a region without condition support gets only an
                        // information dialog, and its switch state is not changed.
                        if (restricted && !CountryListUtil.isConditionSupported()) {
                            FamilyDialogUtils.showConfirmDialog(context,
                                    context.getString(R.string.scene_android_not_support),
                                    "",
                                    new FamilyDialogUtils.ConfirmListener() {
                                        @Override
                                        public void onConfirmClick() {

                                        }
                                    });

                            return;
                        }

                        // A scene that is on and has a disable time still in the future asks for
                        // confirmation before it is stopped early. For example, with
                        // getDisableTime one hour ahead and enabled true, the switch stays on
                        // until the user confirms.
                        if (scene.getDisableTime() > System.currentTimeMillis() && scene.isEnabled()) {
                            FamilyDialogUtils.showConfirmAndCancelDialog(context, context.getResources().getString(R.string.ty_scene_stop_ahead_of_time), "", new FamilyDialogUtils.ConfirmAndCancelListener() {
                                @Override
                                public void onConfirmClick() {
                                    // The scene was enabled, so flipping the flag here always
                                    // turns it off, which matches the off icon and 0.6 mask set
                                    // next. The listener receives the bean already disabled, and
                                    // then the popup and count-down icon are hidden.
                                    scene.setEnabled(!scene.isEnabled());
                                    switchIcon.setImageResource(R.drawable.scene_switch_off);
                                    grayMask.setAlpha(0.6f);
                                    clickListener.onSceneSwitched(scene, position);
                                    if (popupWindow != null && popupWindow.isShowing()) {
                                        popupWindow.dismiss();
                                    }
                                    countDownIcon.setVisibility(View.GONE);
                                }

                                @Override
                                public void onCancelClick() {

                                }
                            });
                            return;
                        } else {
                            // In every other case the flag is flipped first and the visuals follow
                            // the new value, so onSceneSwitched receives the bean already in its
                            // new state.
                            scene.setEnabled(!scene.isEnabled());
                            if (scene.isEnabled()) {
                                switchIcon.setImageResource(R.drawable.scene_switch_on);
                                grayMask.setAlpha(0.2f);
                            } else {
                                switchIcon.setImageResource(R.drawable.scene_switch_off);
                                grayMask.setAlpha(0.6f);
                            }
                            clickListener.onSceneSwitched(scene, position);

                        }

                    }
                }
            });

        }
    }

    /**
     * Fills up to four icon slots: conditions first, then one arrow slot, then tasks, and hides
     * the slots not used. The slot count is conditions plus tasks plus one for the arrow, capped
     * at 4. For example, 2 conditions and 3 tasks give 6, capped to 4, so slots 0 and 1 show
     * conditions, slot 2 shows the arrow and slot 3 shows the first task.
     */
    private void bindSceneIcons(RelativeLayout[] iconLayouts,
                                SimpleDraweeView[] iconImages,
                                List<SceneCondition> conditions,
                                List<SceneTask> tasks,
                                int[] gradientColors) {

        int conditionSize = 0;
        if (conditions != null) {
            conditionSize = conditionSize + conditions.size();
        }

        if (tasks != null) {
            conditionSize = conditionSize + tasks.size();
        }

        // Adds the arrow slot. With no conditions and no tasks this still gives one slot, which
        // shows only the arrow.
        conditionSize++;

        if (conditionSize > 4) {
            conditionSize = 4;
        }

        for (int i = 0; i < conditionSize; i++) {
            // Each visible slot resets its background and scale type first because holders are
            // reused. The arrow branch below then overrides both.
            iconLayouts[i].setBackgroundResource(R.drawable.scene_device_bg);

            iconImages[i].setScaleType(ImageView.ScaleType.FIT_CENTER);

            if (conditions != null && !conditions.isEmpty() && i < conditions.size()) {
                SceneCondition condition = conditions.get(i);
                // Entity types 1, 7, 9, 11 and 13 that have an entity id are looked up as devices
                // in the SDK cache, and a missing device falls back to the generic device icon.
                // Type 6 shows the timer icon and type 10 the location icon. Any other type uses
                // its own icon URL or, if that is empty, a default icon.
                if ((condition.getEntityType() == 1 || condition.getEntityType() == 11
                        || condition.getEntityType() == 9 || condition.getEntityType() == 13
                        || condition.getEntityType() == 7 ) && !TextUtils.isEmpty(condition.getEntityId())) {
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(condition.getEntityId());
                    if (deviceBean != null) {
                        iconImages[i].setImageURI(Uri.parse(deviceBean.getIconUrl()));
                    } else {
                        iconImages[i].setImageResource(R.drawable.scene_control_device);
                    }
                } else if (condition.getEntityType() == 6) {
                    iconImages[i].setImageResource((R.drawable.scene_timer));
                } else if (10 == condition.getEntityType()) {
                    iconImages[i].setImageResource((R.drawable.scene_geofence_location));
                    //位置
                } else {
                    if (!TextUtils.isEmpty(condition.getIconUrl())) {
                        iconImages[i].setImageURI(Uri.parse(condition.getIconUrl()));
                    } else {
                        iconImages[i].setImageResource(R.drawable.scene_condition_default);
                    }
                }
            } else if ((conditions == null || conditions.isEmpty()) && i == 0
                    || (conditions != null && !conditions.isEmpty() && i == conditions.size())) {
                iconImages[i].setImageResource(R.drawable.scene_smart_arrow);
                iconLayouts[i].setBackground(null);
                iconImages[i].setScaleType(ImageView.ScaleType.CENTER);
            } else if (tasks != null && !tasks.isEmpty()) {
                // Maps the slot to a task index by subtracting the condition count and then one
                // more for the arrow. With 2 conditions, slot 3 becomes task 0.
                int realIndex = i - ((conditions == null || conditions.isEmpty()) ? 0 : conditions.size());
                realIndex--;
                SceneTask task = tasks.get(realIndex);
                if (TextUtils.equals("dpIssue",task.getActionExecutor())
                        || TextUtils.equals("irIssue",task.getActionExecutor())
                        || TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor())
                        || TextUtils.equals("irIssueVii", task.getActionExecutor())) {
                    // Group tasks look up the group by the entity id parsed as a long. The group's
                    // icon is used if it is set. Otherwise the first member device's icon is used,
                    // and the generic device icon if the group has no members.
                    if (TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor())) {
                        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(task.getEntityId()));
                        if (groupBean != null) {

                            if (!TextUtils.isEmpty(groupBean.getIconUrl())) {
                                iconImages[i].setImageURI(Uri.parse(groupBean.getIconUrl()));
                            } else {
                                iconImages[i].setImageResource(R.drawable.scene_control_device);
                            }

                            List<DeviceBean> deviceBeans = groupBean.getDeviceBeans();
                            if (deviceBeans != null && deviceBeans.size() > 0) {
                                DeviceBean deviceBean = deviceBeans.get(0);
                                if (TextUtils.isEmpty(groupBean.getIconUrl())) {
                                    iconImages[i].setImageURI(Uri.parse(deviceBean.getIconUrl()));
                                }
                            }
                        }

                    } else {

                        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                        if (deviceBean != null) {
                            iconImages[i].setImageURI(Uri.parse(deviceBean.getIconUrl()));
                        } else {
                            iconImages[i].setImageResource(R.drawable.scene_control_device);
                        }
                    }

                } else if (!TextUtils.isEmpty(task.getActionExecutor()) &&
                        task.getActionExecutor().startsWith("rule")) {
                    if (TextUtils.equals("ruleTrigger", task.getActionExecutor())) {
                        iconImages[i].setImageResource(R.drawable.scene_manual);
                    } else {
                        iconImages[i].setImageResource(R.drawable.scene_smart);
                    }
                } else if (TextUtils.equals("appPushTrigger", task.getActionExecutor())
                        || TextUtils.equals("mobileVoiceSend", task.getActionExecutor())) {
                    iconImages[i].setImageResource(R.drawable.scene_push);
                } else if (TextUtils.equals("delay", task.getActionExecutor())) {
                    iconImages[i].setImageResource(R.drawable.scene_delay);
                } else {
                    iconImages[i].setImageURI("");
                }
            }
            iconLayouts[i].setVisibility(View.VISIBLE);
        }

        // Hides the slots after the count. A card with one condition and no tasks shows the
        // condition and the arrow and hides slots 2 and 3.
        while (conditionSize < 4) {
            iconLayouts[conditionSize].setVisibility(View.GONE);
            conditionSize++;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemViewType returns 1 for every position, so rows are told apart by holder class,
        // which follows sceneMode.
        int viewType = getItemViewType(position);
        if (viewType == 2) {
            AddSceneViewHolder addSceneViewHolder = (AddSceneViewHolder) holder;
            addSceneViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (clickListener != null) {
                        clickListener.onAddClick();
                    }
                }
            });

        } else if (holder instanceof ManualSceneViewHolder) {
            ManualSceneViewHolder manualSceneViewHolder = (ManualSceneViewHolder) holder;
            manualSceneViewHolder.bind(position, scenes.get(position));
        } else {
            SmartSceneViewHolder smartSceneViewHolder = (SmartSceneViewHolder) holder;
            smartSceneViewHolder.bind(position, scenes.get(position));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind was requested.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            int viewType = getItemViewType(position);
            if (viewType == 2) {
                return;
            } else if (holder instanceof SmartSceneViewHolder) {
                SmartSceneViewHolder smartSceneViewHolder = (SmartSceneViewHolder) holder;
                // Payload path for smart rows: a disabled scene is set to enabled in the bean, and
                // its switch and mask are updated. An enabled scene and manual rows are left as
                // they are, and the value of the payload is not checked.
                SmartSceneBean scene = scenes.get(position);
                //switch
                boolean enabled = scene.isEnabled();
                if (!enabled) {
                    scene.setEnabled(true);
                    smartSceneViewHolder.switchIcon.setImageResource(R.drawable.scene_switch_on);
                    smartSceneViewHolder.grayMask.setAlpha(0.2f);
                    }
            }
        }
    }

    @Override
    public int getItemCount() {
        return scenes.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Every row reports type 1, whatever the position or sceneMode.
        return 1;

    }

    static class AddSceneViewHolder extends RecyclerView.ViewHolder {
        private AnimCardView cardView;

        protected AddSceneViewHolder() {
            super(null);
        }
    }

    /**
     * Receives all card actions. onSceneSwitched gets the bean after its enabled flag has already
     * been changed.
     */
    public interface ManualAndSmartClickListener {
        void onAddClick();

        void onSceneClick(int position, SmartSceneBean scene);

        void onSceneMoreClick(SmartSceneBean scene);

        void onSceneSwitched(SmartSceneBean scene, int position);
    }
}
