/*
 * Dialog body showing a list of labels that the user can tick or untick independently. The
 * constructor copies the labels and initial ticks, then builds a RecyclerView whose ChoiceAdapter
 * holds the same ticks array that getResult later returns, so each tap updates the result
 * directly. Each row shows its tick state on a non-clickable checkbox plus a selected icon, and a
 * tap anywhere on the row flips that entry and rebinds the row.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.component.CheckBoxWithAnim;

public class FamilyDialogContentView extends BaseDialog {

    public String[] items;
    public boolean[] checked;
    /**
     * -1 means no custom color, and rows then take the theme color resource instead.
     */
    public int textColor = -1;
    public RecyclerView recyclerView;
    public ChoiceAdapter adapter;

    public FamilyDialogContentView(Context context, String[] items, boolean[] checked, int textColor) {
        super(context, LayoutIds.uipsecs_layout_family_dialog_content_list, null);
        // Cloned so that taps change this dialog's copy and not the caller's arrays. checked must
        // be at least as long as items, because the row count comes from items and each row reads
        // checked at its own position.
        this.items = items.clone();
        this.checked = checked.clone();
        this.textColor = textColor;
        // Must run after the copies above, because the adapter receives these arrays and reads
        // them on every bind.
        initRecyclerView();
    }

    @Override
    public Object getResult() {
        // Returns the live array, one entry per item in item order, reflecting every toggle so
        // far.
        return adapter.getChecked();
    }

    public final void initRecyclerView() {
        recyclerView = contentView.findViewById(IdRes4.rv_text);
        recyclerView.setLayoutManager(new LinearLayoutManager(contextRef.get()));
        adapter = new ChoiceAdapter(items, checked, contextRef.get(), textColor);
        recyclerView.setAdapter(adapter);
    }

    public static class ChoiceAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        public String[] items;
        public boolean[] checked;
        public Context context;
        public int textColor;

        public ChoiceAdapter(String[] items, boolean[] checked, Context context, int textColor) {
            this.items = items;
            this.checked = checked;
            this.context = context;
            this.textColor = textColor;
        }

        public boolean[] getChecked() {
            return checked;
        }

        @Override
        public int getItemCount() {
            return items.length;
        }

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, final int position) {
            // Taps are handled by the row container below, so the checkbox itself must not consume
            // them.
            holder.checkBox.setClickable(false);
            holder.textView.setText(items[position]);
            if (checked[position]) {
                holder.checkBox.setChecked(true, false);
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setChecked(false, false);
                holder.selectedIcon.setVisibility(View.GONE);
            }
            // A new listener is set on each bind, replacing the one left by an earlier binding of
            // this recycled row.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (checked[position]) {
                        checked[position] = false;
                    } else {
                        checked[position] = true;
                    }
                    // Rebinding the row redraws the checkbox and icon from the flipped value.
                    notifyItemChanged(position);
                }
            });

            if (textColor != -1) {
                holder.textView.setTextColor(textColor);
            } else {
                holder.textView.setTextColor(context.getResources().getColor(ColorRes7.ty_theme_color_b4_n2));
            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(context, LayoutIds.uipsecs_wiser_item_family_dialog_content_single_choice, null);
            return new ItemViewHolder(view);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TextView textView;
        public CheckBoxWithAnim checkBox;
        public ImageView selectedIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(IdRes4.rl);
            textView = itemView.findViewById(IdRes4.tv);
            checkBox = itemView.findViewById(IdRes4.checkbox);
            selectedIcon = itemView.findViewById(IdRes4.iv_selected);
        }
    }
}
