package unnamed;

/** View ids of the gallery picker's cells. */
public final class GalleryIds {
    public static final int image_pic = R.id.image_pic;
    public static final int img_check = R.id.img_check;
    public static final int img_mask = R.id.img_mask;
    public static final int img_top_mask = R.id.img_top_mask;

    private GalleryIds() {
    }
}
