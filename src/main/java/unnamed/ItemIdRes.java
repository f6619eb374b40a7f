package unnamed;

/** View ids of list rows, from the generated R. */
public final class ItemIdRes {
    public static final int ty_cell = R.id.ty_cell;
    public static final int ty_line = R.id.ty_line;
}
