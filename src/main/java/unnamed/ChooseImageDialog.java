/*
 * Shows the bean's image URIs as a four-column grid inside a dialog and lets the user pick at most
 * one of them. The bean is shared state: the adapter reads its URI array and current object on
 * every bind and writes the current object on every tap. getResult returns whatever the last tap
 * left there. The constructor stores the bean before initViews, and the views come from
 * contentView, which the base class must already hold.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeChooseImageBean;

/**
 * 选择图片弹框
 */
public class ChooseImageDialog extends BaseDialog {

    public RecyclerView imageRecyclerView;
    public ImageAdapter adapter;
    public ContentTypeChooseImageBean chooseImageBean;

    public ChooseImageDialog(Context context, ContentTypeChooseImageBean chooseImageBean) {
        super(context, Layouts.uipsecs_layout_family_dialog_content_rv, null);
        this.chooseImageBean = chooseImageBean;
        initViews();
    }

    public final void initViews() {
        imageRecyclerView = (RecyclerView) contentView.findViewById(ViewIds.rl_rv);
        // The grid takes its context from contextRef.get(), so the dialog's context has to be
        // reachable while the views are built.
        imageRecyclerView.setLayoutManager(new GridLayoutManager(contextRef.get(), 4));
        // Gives every item a 13 dp top gap, which is converted to pixels once for this device's
        // density.
        imageRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(contextRef.get(), 13f)));
        adapter = new ImageAdapter();
        imageRecyclerView.setAdapter(adapter);
    }

    @Override
    public View createContentView(Dialog dialog) {

        // The dialog argument is not used; the view built in initViews is handed back as it is.
        return contentView;
    }

    @Override
    public Object getResult() {
        // An image is selected while this holds its URI; after a deselecting tap it holds the
        // empty string.
        return chooseImageBean.getCurrentObject();
    }

    public class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {

        @NonNull
        @Override
        public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = View.inflate(contextRef.get(), Layouts.uipsecs_item_family_dialog_content_choose_image, null);
            return new ImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {

            final String uri = chooseImageBean.getImageUris()[position];
            holder.imageView.setImageURI(uri);

            // String.valueOf turns a null current object into "null", so with nothing chosen no
            // URI matches unless a URI is literally "null".
            if (TextUtils.equals(uri, String.valueOf(chooseImageBean.getCurrentObject()))) {
                holder.coverView.setVisibility(View.VISIBLE);
                holder.coverBackView.setVisibility(View.GONE);
            } else {
                // INVISIBLE rather than GONE keeps the cover's space in the layout, so selected
                // and unselected cells stay the same size.
                holder.coverView.setVisibility(View.INVISIBLE);
                holder.coverBackView.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // Tapping the selected image clears the selection and tapping any other image
                    // replaces it, so only one URI is ever chosen.
                    if (TextUtils.equals(uri, String.valueOf(chooseImageBean.getCurrentObject()))) {
                        chooseImageBean.setCurrentObject("");
                    } else {
                        chooseImageBean.setCurrentObject(uri);
                    }
                    // Rebinds every cell, not just this one, so the cover moves off the previously
                    // selected image as well.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The item count is the length of the URI array, so indexes 0 to length minus 1 are
            // valid in onBindViewHolder.
            return chooseImageBean.getImageUris().length;
        }
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView imageView;
        public View coverView;
        public View coverBackView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(ViewIds.view_cover);
            imageView = (SimpleDraweeView) itemView.findViewById(ViewIds.sdv_device);
            coverBackView = itemView.findViewById(ViewIds.view_cover_back);
        }
    }

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only the top edge is set after super clears the rect, so there is no horizontal gap
            // and the first row also gets space above it.
            outRect.top = spacing;
        }
    }
}
