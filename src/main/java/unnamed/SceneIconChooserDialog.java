/*
 * Dialog showing a six-column grid of icons from a SceneContentTypeChooseImageBeanScene, marking
 * the one equal to the bean's current object with a cover view. The bean is the shared state: a
 * tap stores the tapped URI back into it and redraws the whole grid, so the caller reads the
 * choice from the bean afterwards.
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
import com.tuya.smart.scene.ui.widget.iconstyledialog.bean.SceneContentTypeChooseImageBeanScene;

public class SceneIconChooserDialog extends BaseDialog2 {

    public IconAdapter adapter;
    public RecyclerView recyclerView;

    public SceneContentTypeChooseImageBeanScene imageBean;

    public SceneIconChooserDialog(Context context, SceneContentTypeChooseImageBeanScene imageBean) {
        super(context, LayoutRes10.scene_layout_dialog_content_rv, null);

        this.imageBean = imageBean;

        // contentView and contextRef come from BaseDialog2, so initView can only run after super
        // returns.
        initView();
    }

    public final void initView() {
        recyclerView = (RecyclerView) contentView.findViewById(IdRes9.rl_rv);

        GridLayoutManager layoutManager = new GridLayoutManager(this.contextRef.get(),6);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new IconAdapter();

        recyclerView.setAdapter(adapter);
    }

    public class IconAdapter extends RecyclerView.Adapter<IconViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull IconViewHolder holder, int position) {
            // The position indexes straight into the URI array, whose length getItemCount reports,
            // so the two stay in step.
            final String imageUri = imageBean.getImageUris()[position];
            holder.iconView.setImageURI(imageUri);

            if (imageBean.isNeedColorFilter()) {
                // When the bean asks for tinting, the theme colour replaces each icon's pixels via
                // SRC_IN; otherwise colour 0, fully transparent, is set so a recycled holder does
                // not keep an earlier tint.
                holder.iconView.setColorFilter(contextRef.get().getResources().getColor(ColorRes2.ty_theme_color_b4_n3), PorterDuff.Mode.SRC_IN);
            } else {
                holder.iconView.setColorFilter(0);
            }

            // The current object is compared as a string: a null selection becomes "null" and so
            // marks no icon unless some URI is literally "null".
            if (TextUtils.equals(imageUri, String.valueOf(imageBean.getCurrentObject()))) {
                holder.coverView.setVisibility(View.VISIBLE);
            } else {
                holder.coverView.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    imageBean.setCurrentObject(imageUri);
                    // Refreshes every item, not just the tapped one, so the previous cover is
                    // hidden as well.
                    notifyDataSetChanged();
                }
            });
        }

        @NonNull
        @Override
        public IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new IconViewHolder(View.inflate(contextRef.get(), LayoutRes10.scene_item_dialog_content_choose_icon, null));
        }

        @Override
        public int getItemCount() {
            return imageBean.getImageUris().length;
        }
    }

    public static class IconViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView iconView;
        public View coverView;

        public IconViewHolder(View itemView) {
            super(itemView);

            coverView = itemView.findViewById(IdRes9.view_cover);
            iconView = (SimpleDraweeView) itemView.findViewById(IdRes9.sdv_device);
        }
    }
}
