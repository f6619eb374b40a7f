/*
 * Shows a dialog whose content is a six-column grid of image URIs taken from a
 * ContentTypeChooseImageBean, so the user can pick one. The bean is the shared state: the adapter
 * reads its URI array for the item count and for each cell, covers the cell that matches its
 * current object, and writes the tapped URI back into it. getResult then returns that same current
 * object. The base constructor must run first, because setupRecyclerView looks up the list inside
 * the contentView that the base class provides.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeChooseImageBean;

public class IconChooseDialog extends BaseDialog{

    public RecyclerView recyclerView;
    public IconAdapter iconAdapter;
    public ContentTypeChooseImageBean chooseImageBean;

    public IconChooseDialog(Context context, ContentTypeChooseImageBean chooseImageBean) {

        super(context, R.layout.uipsecs_layout_family_dialog_content_rv, null);
        this.chooseImageBean = chooseImageBean;
        setupRecyclerView();
    }

    @Override
    public Object getResult() {
        return chooseImageBean.getCurrentObject();
    }

    public final void setupRecyclerView() {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rl_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(contextRef.get(), 6));
        iconAdapter = new IconAdapter();
        recyclerView.setAdapter(iconAdapter);
    }

    public class IconAdapter extends RecyclerView.Adapter<IconViewHolder> {

        @NonNull
        @Override
        public IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new IconViewHolder(View.inflate(contextRef.get(), R.layout.uipsecs_item_family_dialog_content_choose_icon, null));
        }

        @Override
        public void onBindViewHolder(@NonNull IconViewHolder holder, int position) {
            String[] iconUris = chooseImageBean.getImageUris();
            String imageUri = iconUris[position];
            holder.iconView.setImageURI(imageUri);
            if (chooseImageBean.isNeedColorFilter()) {
                // When the bean asks for a filter, each icon is tinted with the theme colour using
                // SRC_IN, which keeps the icon's shape but replaces its colours. Otherwise a fully
                // transparent filter is set, which also clears any tint left on a recycled holder.
                holder.iconView.setColorFilter(contextRef.get().getResources().getColor(R.color.ty_theme_color_b4_n3), PorterDuff.Mode.SRC_IN);
            } else {
                holder.iconView.setColorFilter(0x00000000);
            }
            // The current object is compared as a string, so the cover shows on every cell whose
            // URI equals it, and on no cell when nothing matches.
            if (TextUtils.equals(imageUri, String.valueOf(chooseImageBean.getCurrentObject()))) {
                holder.coverView.setVisibility(View.VISIBLE);
            } else {
                holder.coverView.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    chooseImageBean.setCurrentObject(imageUri);
                    // A full refresh rebinds every visible cell, so the old selection loses its
                    // cover and the tapped cell gains it.
                    IconAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return chooseImageBean.getImageUris().length;
        }
    }

    public static class IconViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView iconView;
        public View coverView;

        public IconViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.view_cover);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_device);
        }
    }

}
