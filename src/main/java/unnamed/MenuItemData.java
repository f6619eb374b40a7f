package unnamed;

/** A plain menu row: its title, with the row's menu tag kept in the subtitle. */
public class MenuItemData extends UiItemBean {
}
