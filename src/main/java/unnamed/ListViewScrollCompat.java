/*
 * Static helpers that forward a ListView's scroll check and scrolling to the platform methods
 * through the nested Api2 class, whose methods are marked @DoNotInline. The public methods
 * delegate directly, with no API-level check.
 */
package unnamed;

import android.widget.ListView;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public final class ListViewScrollCompat {
    @RequiresApi
    public static class Api2 {
        @DoNotInline
        public static boolean canScrollList(ListView listView, int direction) {
            return listView.canScrollList(direction);
        }

        @DoNotInline
        public static void scrollListBy(ListView listView, int y) {
            listView.scrollListBy(y);
        }
    }

    public static boolean canScrollList(@NonNull ListView listView, int direction) {
        return Api2.canScrollList(listView, direction);
    }

    public static void scrollListBy(@NonNull ListView listView, int y) {
        Api2.scrollListBy(listView, y);
    }
}
