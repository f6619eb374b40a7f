/*
 * Case-insensitive membership test: an empty list gives false, null items never match, and a null
 * cur throws.
 */
package unnamed;

import java.util.List;

public class StringListUtil {
    public static boolean containsIgnoreCase(List<String> list, String cur) {
        for (String item : list) {
            if (cur.equalsIgnoreCase(item)) {
                return true;
            }
        }
        return false;
    }
}
