/*
 * Immutable wrapper around a non-null encoding name string, compared by exact, case-sensitive
 * name.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 编码名字
 */
public final class EncodingName {
    /**
     * 编码名
     */
    @NonNull
    public final String name;

    public EncodingName(@NonNull String name) {
        // @NonNull is not enforced at runtime, so this check makes null fail at construction
        // rather than later in equals or hashCode.
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    public static EncodingName fromName(@NonNull String name) {
        return new EncodingName(name);
    }

    public String getName() {
        return name;
    }

    @Override
    public  boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EncodingName)) {
            return false;
        }
        EncodingName that = (EncodingName)o;
        return this.name.equals(that.name);
    }

    @Override
    public  int hashCode() {
        // Equal names give equal hashes, and the XOR only shifts the value.
        return name.hashCode() ^ 1000003;
    }

    @Override
    @NonNull
    public String toString() {
        return "Encoding{name=\"" + name + "\"}";
    }
}
