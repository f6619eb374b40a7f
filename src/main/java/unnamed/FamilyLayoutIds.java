package unnamed;

/** Table of the layouts of the member rights lists; values come from R. */
public final class FamilyLayoutIds {
    private FamilyLayoutIds() {
    }

    public static final int family_recycle_item_right_item = R.layout.family_recycle_item_right_item;
    public static final int family_recycle_item_section_title = R.layout.family_recycle_item_section_title;
    public static final int family_recycle_item_room_pick = R.layout.family_recycle_item_room_pick;
    public static final int family_recycle_item_scene = R.layout.family_recycle_item_scene;
}
