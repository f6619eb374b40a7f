package unnamed;

/** A menu row with an icon before its title. */
public class IconMenuItem extends UiItemBean {
    public int iconResId;

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
}
