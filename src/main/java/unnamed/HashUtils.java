package unnamed;

public final class HashUtils {
    private HashUtils() {
    }

    public static int rotateLeft(int value, int distance) {
        return Integer.rotateLeft(value, distance);
    }
}
