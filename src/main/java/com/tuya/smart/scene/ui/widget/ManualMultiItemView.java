/*
 * Lays out a wrapper's manual scenes as equal-width cards in one horizontal row, each inflated
 * from a layout and bound to its scene. setData rebuilds the row from scratch, so repeated calls
 * never pile up cards. bindItemView fills in the background, tint, icon, title and device count.
 * It dims and disables scenes that have unsupported conditions, and wires three click targets that
 * report the scene and the wrapper's item type to the listener. The listener is read at click
 * time, so it may be set before or after setData.
 */
package com.tuya.smart.scene.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.ui.bean.SmartSceneBeanWrapper;
import com.tuya.smart.sceneui.R;
import com.tuya.smart.uispecs.component.AnimCardView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CountryListUtil;
import unnamed.DensityUtils;
import unnamed.SceneTaskUtils;
import unnamed.ViewVisibilityUtils;

public class ManualMultiItemView extends LinearLayout {
    /**
     * Null means clicks are still tracked but not reported anywhere.
     */
    private OnManualClickListener manualClickListener;
    private Context context;

    public ManualMultiItemView(Context context) {
        this(context, null);
    }

    public ManualMultiItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ManualMultiItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        this.context = context;
    }

    private final List<SmartSceneBean> sceneBeans = new ArrayList<>();

    public void setData(SmartSceneBeanWrapper smartSceneBeanWrapper) {
        // Views and the backing list are both cleared, so the row shows only the latest wrapper's
        // scenes.
        removeAllViews();
        sceneBeans.clear();
        sceneBeans.addAll(smartSceneBeanWrapper.getManualSceneBeans());
        for (int i = 0; i < sceneBeans.size(); i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.scene_list_manual_item, this, false);
            // Width 0 with weight 1 splits the row evenly; two cards each get half the width,
            // minus the 10dp gap.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only the second card gets a left margin; with three or more cards, the third and
            // later cards have no gap.
            if (i == 1) {
                layoutParams.setMargins(DensityUtils.dip2px(context, 10), 0, 0, 0);
            }
            layoutParams.weight = 1;
            itemView.setLayoutParams(layoutParams);
            bindItemView(itemView,sceneBeans.get(i),smartSceneBeanWrapper.getItemType());
            addView(itemView);
        }
        // 只有一个场景时补一个空位
        if(sceneBeans.size()==1){
            // A blank view with the same weight keeps a lone card at half width instead of
            // stretching it across the row.
            View itemView = new View(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DensityUtils.dip2px(context, 10), 0, 0, 0);
            layoutParams.weight = 1;
            itemView.setLayoutParams(layoutParams);
            addView(itemView);
        }
    }

    public void setOnManualClickListener(OnManualClickListener manualClickListener) {
        this.manualClickListener = manualClickListener;
    }

    private void bindItemView(View itemView, final SmartSceneBean sceneBean, final int type) {
        final SimpleDraweeView mSceneBg = (SimpleDraweeView) itemView.findViewById(R.id.scene_bg);
        final View viewColor =  itemView.findViewById(R.id.view_color);
        final View viewGradient =  itemView.findViewById(R.id.view_gradient);
        final SimpleDraweeView mSdvIcon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_icon);
        final TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        final TextView tvDeviceNum = (TextView) itemView.findViewById(R.id.tv_device_num);
        final ImageView ivMore = (ImageView) itemView.findViewById(R.id.iv_more);
        final AnimCardView itemLay = itemView.findViewById(R.id.itemLay);
        final ImageView ivRecomandAdd = itemView.findViewById(R.id.iv_recomand_add);
        if (!TextUtils.isEmpty(sceneBean.getBackground())) {
            mSceneBg.setImageURI(Uri.parse(sceneBean.getBackground()));
        } else {
            mSceneBg.setImageURI("res:///" + R.drawable.scene_bg_gray);
        }

        String colorString;
        // Cover colors are stored as hex without the leading #; an empty one falls back to a fixed
        // default color.
        if (TextUtils.isEmpty(sceneBean.getCoverColor())) {
            colorString = ("#" + "63A993");
        } else {
            colorString = ("#" + sceneBean.getCoverColor());
        }
        // Color.parseColor throws IllegalArgumentException on a malformed value; the catch then
        // leaves the tint and gradient unset rather than failing the bind.
        try {
            viewColor.setBackgroundColor(Color.parseColor(colorString));
            // The gradient runs from the cover color on the left to transparent on the right.
            int[] colors = {Color.parseColor(colorString), context.getResources().getColor(R.color.transparent)};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            viewGradient.setBackground(gradientDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // icon
        if (!TextUtils.isEmpty(sceneBean.getCoverIcon())) {
            mSdvIcon.setImageURI(Uri.parse(sceneBean.getCoverIcon()));
            mSdvIcon.setColorFilter(0xFFFFFFFF);
        }
        tvTitle.setText(sceneBean.getName());
        // The count replaces a literal %s in the resource string; for example, 3 devices turns "%s
        // devices" into "3 devices".
        tvDeviceNum.setText(context.getString(R.string._device).replace("%s", String.valueOf(sceneBean.getDeviceNum())));

        // Recommended scenes show the add button in place of the more button, so exactly one of
        // the two is visible.
        if (sceneBean.isRecommended()) {
            ivMore.setVisibility(GONE);
            ivRecomandAdd.setVisibility(VISIBLE);
        } else {
            ivRecomandAdd.setVisibility(GONE);
            ivMore.setVisibility(VISIBLE);
        }

        // A card is dimmed to 60% opacity and all three targets are made unclickable only when it
        // has an unsupported condition and CountryListUtil.isConditionSupported() returns false.
        boolean isGrey = SceneTaskUtils.hasUnsupportedCondition(sceneBean.getConditions());
        itemView.setAlpha(isGrey && !CountryListUtil.isConditionSupported()? 0.6f:1);
        itemLay.setClickable(isGrey && !CountryListUtil.isConditionSupported()? false: true);
        ivMore.setClickable(isGrey && !CountryListUtil.isConditionSupported()? false: true);
        ivRecomandAdd.setClickable(isGrey && !CountryListUtil.isConditionSupported()? false: true);

        // Each listener captures its own scene and type, so a click reports that card's scene even
        // after later setData calls refill the list.
        ViewVisibilityUtils.setOnClickListener(itemLay, new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (manualClickListener != null) {
                    manualClickListener.onItemClick(sceneBean,type);
                }
            }
        });

        ViewVisibilityUtils.setOnClickListener(ivMore, new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (manualClickListener != null) {
                    manualClickListener.onMoreClick(sceneBean,type);
                }
            }
        });

        ViewVisibilityUtils.setOnClickListener(ivRecomandAdd, new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (manualClickListener != null) {
                    manualClickListener.onAddClick(sceneBean,type);
                }
            }
        });
    }

    public interface OnManualClickListener {
        void onItemClick(SmartSceneBean sceneBean,int type);
        void onMoreClick(SmartSceneBean sceneBean,int type);
        void onAddClick(SmartSceneBean sceneBean,int type);
    }


}
