/*
 * Holds one Android Cursor in a public, mutable field that starts null.
 */
package unnamed;

import android.database.Cursor;

public final class CursorHolder {
    public Cursor cursor;

    public CursorHolder() {
    }

    public CursorHolder(CursorSource cursorSource) {
    }

}
