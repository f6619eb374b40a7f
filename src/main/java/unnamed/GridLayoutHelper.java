package unnamed;

/**
 * A page of the multi-camera grid is laid out by a horizontal grid, which fills it column by
 * column. getPositionOrder gives, for each camera of a page in reading order (row by row), the slot
 * that shows it there: the j-th camera (row j / columns, column j % columns) goes to slot
 * column * rows + row.
 */
public final class GridLayoutHelper {
    private GridLayoutHelper() {
    }

    public static int[] getPositionOrder(int rows, int columns) {
        int[] order = new int[rows * columns];
        for (int j = 0; j < order.length; j++) {
            order[j] = (j % columns) * rows + j / columns;
        }
        return order;
    }
}
