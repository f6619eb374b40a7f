package unnamed;

public final class Preconditions3 {
    private Preconditions3() {
    }

    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}
