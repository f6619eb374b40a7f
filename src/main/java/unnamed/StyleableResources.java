package unnamed;

/** Styleable attributes of the security widgets. */
public final class StyleableResources {
    public static final int[] TriangleView = R.styleable.TriangleView;
    public static final int TriangleView_tlv_color = R.styleable.TriangleView_tlv_color;
    public static final int TriangleView_tlv_mode = R.styleable.TriangleView_tlv_mode;

    private StyleableResources() {
    }
}
