package unnamed;

/** Two values handed on together, such as a success flag and its message. */
public class ResultPair<A, B> {
    public final A first;
    public final B second;

    public ResultPair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return "ResultPair{" + first + ", " + second + '}';
    }
}
