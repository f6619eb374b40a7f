package unnamed;

import java.util.Arrays;

/** Int array helpers of the launcher widget. */
public final class IntArrayUtils2 {

    /** For example [3, 7]; null gives "null". */
    public static String arrayToString(int[] array) {
        return Arrays.toString(array);
    }

    private IntArrayUtils2() {
    }
}
