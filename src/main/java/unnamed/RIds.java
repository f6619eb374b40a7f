package unnamed;

/** View ids of the mini-app tab page, from the generated R. */
public final class RIds {
    public static final int layout_conatiner = R.id.layout_conatiner;
    public static final int viewPager = R.id.viewPager;
    public static final int bottom_nav = R.id.bottom_nav;
    public static final int menu_0 = R.id.menu_0;
    public static final int menu_1 = R.id.menu_1;
    public static final int menu_2 = R.id.menu_2;
    public static final int menu_3 = R.id.menu_3;
    public static final int menu_4 = R.id.menu_4;

    private RIds() {
    }
}
