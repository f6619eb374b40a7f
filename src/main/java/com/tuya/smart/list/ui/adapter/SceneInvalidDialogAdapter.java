/*
 * Lists scenes in a dialog as one kind of card, manual or smart, with isManualMode choosing the
 * kind for every row, and forwards only card taps to an InvalidSceneClickListener. The
 * spanSizeLookup is meant for a GridLayoutManager. It sets each row's width from the row's item
 * type, from the span values given through setSpanConfig, and from two integer switches read from
 * KeyValueStore on every lookup. Until setSpanConfig runs, every span value is zero.
 */
package com.tuya.smart.list.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.ui.bean.SmartSceneBeanWrapper;
import com.tuya.smart.scene.widget.ManualSceneCardView;
import com.tuya.smart.scene.widget.SmartSceneCardView;
import com.tuya.smart.scene.widget.interfaces.OnManualClickListener;
import com.tuya.smart.scene.widget.interfaces.OnSmartClickListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.KeyValueStore;

public class SceneInvalidDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 场景列表（一键执行+智能）
     */
    public List<SmartSceneBeanWrapper> sceneList;

    /**
     * Sets the card and holder type for all rows, so changing it after holders exist would make
     * the casts in onBindViewHolder fail.
     */
    public boolean isManualMode;

    public boolean compactMode;
    /**
     * These span values are read by spanSizeLookup and stay zero until setSpanConfig is called.
     */
    public int oneClickSpanCount;
    public int autoCardSpanCount;
    public int columnCount;

    public InvalidSceneClickListener clickListener;

    @NonNull
    public GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // Positions outside the current list get a fixed span of 2 instead of failing on get.
            if (position < 0 || position >= sceneList.size()) {
                return 2;
            }
            SmartSceneBeanWrapper wrapper = sceneList.get(position);
            // For type 55 rows, the switch is read again from KeyValueStore on each lookup.
            if (wrapper.getItemType() == 55) {
                boolean disableOneClickMultiColumn = KeyValueStore.getInt("homepage_scene_one_click_span_count") == 0;
                // 开关值为 0 时按配置的跨度显示, 否则只占一列
                return disableOneClickMultiColumn ? oneClickSpanCount : 1;
            } else if (wrapper.getItemType() == 56) {
                // For type 56 rows with the switch nonzero, the span is autoCardSpanCount /
                // columnCount only when that divides evenly, autoCardSpanCount is above 2 and
                // differs from columnCount, and it is 1 otherwise. For example, 4 and 2 give 4 % 2
                // == 0, 4 > 2 and 4 != 2, so a span of 2; 4 and 4 give 1; 2 and 1 give 1. On this
                // branch columnCount must be nonzero, because the modulo runs first.
                boolean disableAutoCardMultiColumn = KeyValueStore.getInt("homepage_scene_auto_card_span_count") == 0;
                // 开关值为 0 时占满配置的跨度
                return disableAutoCardMultiColumn ? autoCardSpanCount : (autoCardSpanCount % columnCount == 0 && autoCardSpanCount > 2 && autoCardSpanCount != columnCount) ? autoCardSpanCount / columnCount : 1;
            } else {
                return 1;
            }
        }
    };

    public SceneInvalidDialogAdapter(boolean isManualMode, List<SmartSceneBeanWrapper> sceneList) {
        this.isManualMode = isManualMode;
        this.sceneList = sceneList;
        // Lets GridLayoutManager cache the span indices derived from getSpanSize instead of
        // recomputing them for each query.
        spanSizeLookup.setSpanIndexCacheEnabled(true);
    }

    @Override
    public int getItemCount() {
        // sceneList must not be null, since the constructor and setSceneList store whatever they
        // are given.
        return sceneList.size();
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    /**
     * Replaces the list reference without copying it and rebinds every row.
     */
    public void setSceneList(List<SmartSceneBeanWrapper> sceneList) {
        this.sceneList = sceneList;
        notifyDataSetChanged();
    }

    public void setClickListener(InvalidSceneClickListener listener) {
        clickListener = listener;
    }

    /**
     * Only stores the values; it sends no notify, so rows that are already laid out keep their
     * spans until the grid lays out again.
     */
    public void setSpanConfig(boolean compactMode, int oneClickSpanCount, int autoCardSpanCount, int columnCount) {
        this.compactMode = compactMode;
        this.oneClickSpanCount = oneClickSpanCount;
        this.autoCardSpanCount = autoCardSpanCount;
        this.columnCount = columnCount;
    }

    public interface InvalidSceneClickListener {
        void onSceneClick(SmartSceneBean sceneBean);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        SmartSceneBeanWrapper sceneBeanWrapper = sceneList.get(position);
        // The cast below assumes the holder came from onCreateViewHolder under the same
        // isManualMode value.
        if (isManualMode) {
            ManualSceneCardView manualSceneCardView = (ManualSceneCardView) ((ManualSceneCardViewHolder) holder).itemView;
            manualSceneCardView.setData(sceneBeanWrapper);
            // A new listener is set on each bind and reads clickListener at tap time, so a
            // listener set after binding still gets taps. Execute and edit taps are ignored.
            manualSceneCardView.setOnManualClickListener(new OnManualClickListener() {
                @Override
                public void onCardClick(SmartSceneBean sceneBean, int pos) {
                    if (clickListener != null) {
                        clickListener.onSceneClick(sceneBean);
                    }
                }

                @Override
                public void onExecuteClick(SmartSceneBean smartSceneBean, int position) {

                }

                @Override
                public void onEditClick(SmartSceneBean smartSceneBean, int position) {

                }
            });
        } else {
            SmartSceneCardView smartSceneCardView = (SmartSceneCardView) ((SmartSceneCardViewHolder) holder).itemView;
            smartSceneCardView.bindData(sceneBeanWrapper, position);
            // Only card taps are forwarded; switch, edit and enable changes do nothing in this
            // dialog.
            smartSceneCardView.setOnSmartClickListener(new OnSmartClickListener() {
                @Override
                public void onCardClick(SmartSceneBean sceneBean, int pos) {
                    if (clickListener != null) {
                        clickListener.onSceneClick(sceneBean);
                    }
                }

                @Override
                public void onSwitchClick(SmartSceneBean smartSceneBean, int position) {

                }

                @Override
                public void onEditClick(SmartSceneBean smartSceneBean, int position) {

                }

                @Override
                public void onEnableChanged(int i, SmartSceneBean smartSceneBean, int position) {

                }
            });
        }
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // viewType is ignored, and every holder gets the one card type chosen by isManualMode.
        if (isManualMode) {
            return new ManualSceneCardViewHolder(new ManualSceneCardView(parent.getContext()));
        } else {
            return new SmartSceneCardViewHolder(new SmartSceneCardView(parent.getContext()));
        }
    }

    public static class ManualSceneCardViewHolder extends RecyclerView.ViewHolder {
        public ManualSceneCardViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
        }
    }

    public static class SmartSceneCardViewHolder extends RecyclerView.ViewHolder {
        public SmartSceneCardViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
        }
    }
}
