package unnamed;

import java.util.Collection;

import com.google.common.primitives.Ints;

public final class IntListUtils {
    private IntListUtils() {
    }

    public static int[] toIntArray(Collection<Integer> values) {
        return Ints.toArray(values);
    }
}
