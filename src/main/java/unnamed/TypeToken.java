/*
 * Captures a generic Java Type at runtime, either from a subclass's type argument through the
 * no-argument constructor or from an explicit Type. It stores the canonicalized type, its raw
 * class and a hash computed once at construction. equals compares types through
 * TypeUtils.typesEqual, and hashCode returns the stored hash.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    public final Class<? super T> rawType;
    public final Type type;
    public final int typeHash;

    /**
     * Only works from a subclass that supplies a type argument, such as new
     * TypeToken<List<String>>(){}. Called on TypeToken itself, the superclass is Object and
     * resolveSuperclassType throws.
     */
    public TypeToken() {
        this.type = resolveSuperclassType(getClass());
        this.rawType = (Class<? super T>) TypeUtils.getRawType(type);
        typeHash = type.hashCode();
    }

    public TypeToken(Type type) {
        this.type = TypeUtils.canonicalize(Preconditions.checkNotNull(type));
        rawType = (Class<? super T>) TypeUtils.getRawType(this.type);
        typeHash = this.type.hashCode();
    }

    public static <T> TypeToken<T> of(Class<T> type) {
        return new TypeToken<>(type);
    }

    public static TypeToken<?> ofType(Type type) {
        return new TypeToken<>(type);
    }

    /**
     * Takes the first actual type argument of the generic superclass. If the subclass extends
     * TypeToken raw, the superclass is a plain Class and "Missing type parameter." is thrown.
     */
    public static Type resolveSuperclassType(Class<?> type) {
        Type superclass = type.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }

        ParameterizedType parameterizedType = (ParameterizedType) superclass;
        return TypeUtils.canonicalize(parameterizedType.getActualTypeArguments()[0]);
    }

    public final Class<? super T> getRawType() {
        return rawType;
    }

    public final Type getType() {
        return type;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeToken
                && TypeUtils.typesEqual(
                        type, ((TypeToken<?>) o).type
        );
    }

    @Override
    public final int hashCode() {
        return this.typeHash;
    }

    @Override
    public final String toString() {
        return TypeUtils.typeToString(type);
    }
}
