/*
 * Treats a null list the same as an empty one, so callers need no separate null check.
 */
package unnamed;

import java.util.List;

public class ListUtils2 {

    public static boolean isEmpty(List list) {
        return list==null || list.isEmpty();
    }
}
