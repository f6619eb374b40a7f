package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ThrowUtils {

    /**
     * Rethrows the provided exception in a way that the java compiler doesn't enforce the same
     * failure handling as for {@link Exception}.
     */
    public static void rethrowException(@NonNull Exception e) {
        ThrowUtils.sneakyThrow(e);
    }

    @SuppressWarnings("unchecked")
    public static <E extends Throwable> void sneakyThrow(@NonNull Throwable e) throws E {
        // The cast is erased at runtime, so e is thrown as-is and callers need no
        // checked-exception declaration.
        throw (E) e;
    }
}
