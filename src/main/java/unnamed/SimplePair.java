package unnamed;

import androidx.annotation.Nullable;

import java.util.Objects;

/** Two values held together. */
public class SimplePair<F, S> {
    @Nullable
    public final F first;
    @Nullable
    public final S second;

    public SimplePair(@Nullable F first, @Nullable S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SimplePair)) {
            return false;
        }
        SimplePair<?, ?> p = (SimplePair<?, ?>) o;
        return Objects.equals(p.first, first) && Objects.equals(p.second, second);
    }

    @Override
    public int hashCode() {
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }
}
