package unnamed;

public final class IntCompare {
    private IntCompare() {
    }

    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }
}
