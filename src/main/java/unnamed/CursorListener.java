package unnamed;

import android.database.Cursor;

/** Receives the media cursor when it is loaded (null when the loader is reset). */
public interface CursorListener {
    void onCursorChanged(Cursor cursor);
}
