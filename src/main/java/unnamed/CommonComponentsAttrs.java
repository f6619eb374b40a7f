package unnamed;

/** Styleable ids of the common UI components (corner radii). */
public final class CommonComponentsAttrs {
    public static final int[] TYCommonComponents = R.styleable.TYCommonComponents;
    public static final int TYCommonComponents_ty_common_radius = R.styleable.TYCommonComponents_ty_common_radius;
    public static final int TYCommonComponents_ty_common_top_left_radius = R.styleable.TYCommonComponents_ty_common_top_left_radius;
    public static final int TYCommonComponents_ty_common_top_right_radius = R.styleable.TYCommonComponents_ty_common_top_right_radius;
    public static final int TYCommonComponents_ty_common_bottom_right_radius = R.styleable.TYCommonComponents_ty_common_bottom_right_radius;
    public static final int TYCommonComponents_ty_common_bottom_left_radius = R.styleable.TYCommonComponents_ty_common_bottom_left_radius;

    private CommonComponentsAttrs() {
    }
}
