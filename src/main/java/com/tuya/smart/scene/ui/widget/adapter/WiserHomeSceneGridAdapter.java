/*
 * Binds a list of scene beans to grid cards, one card per bean, and reuses inflated card views
 * through a ViewHolder kept in each view's tag. Each card shows the bean's background image and
 * name, plus a cover icon tinted white when the bean has one. It also paints the bean's cover
 * color twice: as a solid block, and as a left-to-right fade to transparent. A tap on a card is
 * tracked, then passed with the card's position to an optional CardClick listener set after
 * construction.
 */
package com.tuya.smart.scene.ui.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.uispecs.component.AnimCardView;

import java.util.List;

import unnamed.ViewVisibilityUtils;
import unnamed.ColorRes2;
import unnamed.IdRes9;
import unnamed.LayoutRes10;

public class WiserHomeSceneGridAdapter extends BaseAdapter {
    public Context context;
    /**
     * Held by reference, not copied, and read on every adapter call, so later changes the caller
     * makes to this list show through.
     */
    public List<SmartSceneBean> sceneBeans;
    /**
     * May stay null; taps are then only tracked and go nowhere else.
     */
    public CardClick cardClick;

    public void setCardClick(CardClick cardClick) {
        this.cardClick = cardClick;
    }

    public interface CardClick {
        void onCardClick(int position);
    }

    public WiserHomeSceneGridAdapter(Context context, List<SmartSceneBean> sceneBeans) {
        this.context = context;
        this.sceneBeans = sceneBeans;
    }

    @Override
    public int getCount() {
        return sceneBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return sceneBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        SmartSceneBean sceneBean = sceneBeans.get(position);
        // A new row inflates the layout and caches its child views in a holder stored on the tag.
        // A recycled row reads that holder back, which relies on every convertView having been
        // built by this branch.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, LayoutRes10.sewiser_scene_home_list_item, null);
            viewHolder.background = convertView.findViewById(IdRes9.scene_bg) ;
            viewHolder.name = convertView.findViewById(IdRes9.sceneName);
            viewHolder.card = convertView.findViewById(IdRes9.itemLay);
            viewHolder.colorView = convertView.findViewById(IdRes9.view_color);
            viewHolder.gradientView = convertView.findViewById(IdRes9.view_gradient);
            viewHolder.icon = convertView.findViewById(IdRes9.sdv_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the background, so a recycled card never keeps the previous bean's
        // image; the else branch resets it explicitly.
        if (!TextUtils.isEmpty(sceneBean.getBackground())) {
            Uri uri = Uri.parse(sceneBean.getBackground());
            viewHolder.background.setImageURI(uri);
        } else {
            viewHolder.background.setImageURI((Uri) null);
        }
        viewHolder.name.setText(sceneBean.getName());
        // The white tint is applied only when there is an icon and is cleared otherwise, so a
        // recycled card doesn't carry a stale filter.
        if (!TextUtils.isEmpty(sceneBean.getCoverIcon())) {
            Uri uri = Uri.parse(sceneBean.getCoverIcon());
            viewHolder.icon.setImageURI(uri);
            viewHolder.icon.setColorFilter(Color.WHITE);
        } else {
            viewHolder.icon.setImageURI((Uri) null);
            viewHolder.icon.clearColorFilter();
        }
        String color;
        // Cover colors are stored without a leading '#', so one is added, and an empty value falls
        // back to the fixed default. For example "FF0000" becomes "#FF0000". A value
        // Color.parseColor can't read makes it throw IllegalArgumentException.
        if (TextUtils.isEmpty(sceneBean.getCoverColor())){
            color = "#" + "63A993";
        }else {
            color = "#" + sceneBean.getCoverColor();
        }
        viewHolder.colorView.setBackgroundColor(Color.parseColor(color));
        // The gradient runs from the cover color at the left edge to the transparent color
        // resource at the right, across the gradient view.
        int[] colors = new int[]{Color.parseColor(color), context.getResources().getColor(ColorRes2.transparent)};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        viewHolder.gradientView.setBackground(gradientDrawable);

        // The listener is replaced on every bind so that it captures this call's position;
        // otherwise a recycled card would report the position it had before.
        ViewVisibilityUtils.setOnClickListener(viewHolder.card, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (null != cardClick) {
                    cardClick.onCardClick(position);
                }
            }
        });

        return convertView;
    }

    public static class ViewHolder {
        public TextView name;
        public SimpleDraweeView background;
        public AnimCardView card;
        public View colorView;
        public View gradientView;
        public SimpleDraweeView icon;
    }
}
