/*
 * Binds one photo cell in a grid picker. The constructor sizes the photo and both mask views to
 * the same square, and bind loads the image through Fresco and mirrors selection from the shared
 * GalleryPickManager. Selection state lives only in that manager, so each bind and each checkbox
 * click reads it afresh. A click can select only while the manager allows more.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.gallery.bean.GalleryBean;
import com.tuya.smart.gallery.fragment.manager.GalleryPickManager;
import com.tuya.smart.uispecs.component.CheckBox;

public class GalleryItemHolder extends RecyclerView.ViewHolder {

    public SimpleDraweeView photoView;
    public CheckBox checkBox;
    public View maskView;
    public View topMaskView;

    public int itemSize;
    /**
     * Singleton shared by every holder, so a selection made in one cell is seen by all others.
     */
    public GalleryPickManager pickManager = GalleryPickManager.getInstance();

    public GalleryItemHolder(@NonNull View itemView, int spanCount) {
        super(itemView);
        photoView = itemView.findViewById(GalleryIds.image_pic);
        checkBox = itemView.findViewById(GalleryIds.img_check);
        maskView = itemView.findViewById(GalleryIds.img_mask);
        topMaskView = itemView.findViewById(GalleryIds.img_top_mask);
        // Cells are a whole share of the screen width: 1080 px over 4 spans gives 270 px. Integer
        // division drops any remainder, and a spanCount of 0 throws ArithmeticException.
        itemSize = itemView.getResources().getDisplayMetrics().widthPixels / spanCount;

        // The LayoutParams objects are changed in place, giving the photo and both masks identical
        // squares so the overlays cover the photo exactly.
        ViewGroup.LayoutParams params = photoView.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;

        params = maskView.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;

        params = topMaskView.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;
    }

    public void bind(final GalleryBean galleryBean) {

        // ResizeOptions asks Fresco to decode at cell size, and the postprocessor receives this
        // image's uri and stored orientation.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(galleryBean.getImgUri())
                .setResizeOptions(new ResizeOptions(itemSize, itemSize))
                .setPostprocessor(new OrientationPostprocessor(galleryBean
                        .getImgUri(), galleryBean.getOrientation()))
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request).build();
        photoView.setController(controller);
        photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // The item listener is looked up at click time; if none is set, the click does
                    // nothing beyond tracking.
                    if (pickManager.getOnItemClickListener() != null) {
                        pickManager.getOnItemClickListener().onItemClick(galleryBean);
                    }
                }
            });

        boolean isSelect = pickManager.isSelected(galleryBean.getId());
        checkBox.setChecked(isSelect);
        maskView.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // State is re-read at click time instead of using isSelect from bind, which may be
                // stale.
                if (pickManager.isSelected(galleryBean.getId())) {
                    pickManager.unselect(galleryBean.getId());
                    checkBox.setChecked(false);
                    maskView.setVisibility(View.GONE);
                    return;
                }
                if(pickManager.canSelectMore()) {
                    pickManager.select(galleryBean.getId(), galleryBean);
                    checkBox.setChecked(true);
                    maskView.setVisibility(View.VISIBLE);

                } else {
                    // At the limit, the toast shows the maximum through the format string, and the
                    // box and mask are reset so the cell matches the unchanged selection.
                    ToastHelper.INSTANCE.showToast(v.getContext(), String.format(v.getContext().getString(CommonStrings.ty_max_pick_tip),
                            pickManager.getMaxCount()));
                    checkBox.setChecked(false);
                    maskView.setVisibility(View.GONE);
                }
            }
        });
    }
}
