package unnamed;

public final class HiltPreconditions {
    private HiltPreconditions() {
    }

    public static void checkState(boolean expression, String format, Object... args) {
        if (!expression) {
            throw new IllegalStateException(String.format(format, args));
        }
    }
}
