/*
 * Binds one album row in a RecyclerView list: the constructor looks up the cover, name and count
 * views once, and bindAlbum fills them from an AlbumBean. Media type 1 loads the cover through
 * Fresco as a downscaled image with an orientation postprocessor. Media type 3 decodes a video
 * frame with MediaMetadataRetriever on the calling thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tuya.smart.gallery.bean.AlbumBean;

public class AlbumViewHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView coverImage;
    public TextView nameText;
    public TextView countText;

    public AlbumViewHolder(@NonNull View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(GalleryIds.album_cover_image);
        nameText = itemView.findViewById(GalleryIds.album_name);
        countText = itemView.findViewById(GalleryIds.album_media_count);
    }

    public void bindAlbum(AlbumBean albumBean) {
        // A null bean leaves every view showing what a recycled holder bound before. A media type
        // other than 1 or 3 does the same for the cover only.
        if (albumBean != null) {
            nameText.setText(albumBean.getBucketDisplayName());
            countText.setText(albumBean.getCount());
            if (albumBean.getMediaType() == 1) {
                // The decode target is 40dp converted to pixels, e.g. 80 px at density 2.0, so
                // Fresco decodes a thumbnail rather than the full image.
                int px = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 40, coverImage.getResources().getDisplayMetrics());
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(albumBean.getImgUri())
                        .setResizeOptions(new ResizeOptions(px, px))
                        .setPostprocessor(new OrientationPostprocessor(albumBean.getImgUri(), albumBean.getOrientation()))
                        .build();

                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .build();

                coverImage.setController(controller);
            } else if (albumBean.getMediaType() == 3) {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    mmr.setDataSource(coverImage.getContext(), albumBean.getVideoUri());
                    // Grabs the frame nearest time 0 synchronously. An exception from
                    // setDataSource propagates after the finally block has released the retriever.
                    Bitmap frame = mmr.getFrameAtTime(0);
                    coverImage.setImageBitmap(frame);
                } finally {
                    try {
                        // Release errors are swallowed so they cannot replace an exception already
                        // thrown above.
                        mmr.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
}
