/*
 * Shows scenes as selectable cards, each SceneItem wrapping one SceneAuthBean. Binding sets the
 * name, a tick from the bean's auth flag, and a background image loaded by URI through a Fresco
 * SimpleDraweeView, or a default drawable. It also sets a solid strip and a left-to-right gradient
 * that fades from the scene's color to transparent. Tapping the background image flips the bean's
 * auth flag, redraws the card and tells the listener.
 */
package com.tuya.smart.familymember.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.family.base.api.bean.SceneAuthBean;
import com.tuya.smart.family.ui.kit.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ThemeColorRes;
import unnamed.FamilyViewIds;
import unnamed.TickIconFactory;
import unnamed.FamilyLayoutIds;

public class SceneAdapter extends RecyclerView.Adapter<SceneAdapter.SceneViewHolder> {
    public List<SceneItem> scenes = new ArrayList<>();
    public Context context;
    public OnSelectionChangeListener selectionListener;

    public SceneAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null input gives an empty list; otherwise each bean is wrapped once, in order, in a list
     * sized to match.
     */
    public static List<SceneItem> buildSceneItems(List<SceneAuthBean> sceneAuthBeans) {
        if (sceneAuthBeans == null) {
            return new ArrayList<>();
        }

        List<SceneItem> items = new ArrayList<>(sceneAuthBeans.size());
        for (SceneAuthBean bean : sceneAuthBeans) {
            items.add(new SceneItem(bean));
        }
        return items;
    }

    @Override
    public int getItemCount() {
        return scenes.size();
    }

    /**
     * Returns the adapter's own list, so callers read the live auth flags that taps have toggled.
     */
    public List<SceneItem> getSceneItems() {
        return scenes;
    }

    @Override
    public void onBindViewHolder(@NonNull SceneViewHolder holder, int position) {
        // Every SceneItem must carry a non-null bean; a null one would throw here.
        SceneAuthBean sceneBean = scenes.get(position).authBean;

        holder.getTitleView().setText(sceneBean.getName());

        if (holder.getCheckView() != null) {
            TickIconFactory.applyStateIcon(holder.getCheckView(), sceneBean.isAuth());
        }

        // TextUtils.isEmpty treats null and "" the same, so both fall back to the default
        // drawable.
        if (!TextUtils.isEmpty(sceneBean.getBackground())) {
            Uri uri = Uri.parse(sceneBean.getBackground());
            holder.getBackgroundView().setImageURI(uri);
        } else {
            holder.getBackgroundView().setActualImageResource(R.drawable.family_scene_shape_default_bg);
        }

        // The stored color has no leading "#". Example: "FF8800" becomes "#FF8800", which parses
        // as an opaque color. A null value becomes "#null", which Color.parseColor rejects, so the
        // catch path runs.
        String hex = "#" + sceneBean.getDisplayColor();
        try {
            holder.getColorView().setBackgroundColor(Color.parseColor(hex));
            int[] colors = new int[2];
            colors[0] = Color.parseColor(hex);
            colors[1] = context.getResources().getColor(ThemeColorRes.transparent);
            // The gradient starts at the scene color on the left and fades to transparent on the
            // right, laid over the image.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            holder.getGradientView().setBackground(gradientDrawable);
        } catch (Exception e) {
            e.printStackTrace();
            holder.getColorView().setBackground(null);
            holder.getGradientView().setBackground(null);
        }
    }

    @NonNull
    @Override
    public SceneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SceneViewHolder(View.inflate(context, FamilyLayoutIds.family_recycle_item_scene, null));
    }

    public void setSelectionListener(OnSelectionChangeListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Stores the reference without notifying, so the caller must refresh the adapter to show the
     * new scenes.
     */
    public void setScenes(List<SceneItem> scenes) {
        this.scenes = scenes;
    }


    public static class SceneItem {
        public final SceneAuthBean authBean;

        public SceneItem(SceneAuthBean authBean) {
            this.authBean = authBean;
        }
    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged();
    }

    public class SceneViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkView;
        public TextView titleView;
        public SimpleDraweeView backgroundView;
        public View colorView;
        public View gradientView;

        public SceneViewHolder(@NonNull View itemView) {
            super(itemView);
            checkView = itemView.findViewById(FamilyViewIds.iv_check);
            titleView = itemView.findViewById(FamilyViewIds.tv);
            backgroundView = itemView.findViewById(FamilyViewIds.scene_bg);
            colorView = itemView.findViewById(FamilyViewIds.view_color);
            gradientView = itemView.findViewById(FamilyViewIds.view_gradient);

            // Only the background image takes taps; other parts of the card do not toggle the
            // scene.
            backgroundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    SceneItem item = scenes.get(position);
                    // Flips the flag on the shared bean itself, so getSceneItems and the bean's
                    // owner both see the change.
                    item.authBean.setAuth(!item.authBean.isAuth());
                    notifyItemChanged(position);
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged();
                    }
                }
            });
        }

        public TextView getTitleView() {
            return titleView;
        }

        public ImageView getCheckView() {
            return checkView;
        }

        public SimpleDraweeView getBackgroundView() {
            return backgroundView;
        }

        public View getColorView() {
            return colorView;
        }

        public View getGradientView() {
            return gradientView;
        }
    }
}
