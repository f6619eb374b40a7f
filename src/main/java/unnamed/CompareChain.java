/*
 * Builds a lexicographic comparison as a chain: start from identity(), call the compare methods in
 * priority order, then read getResult(). The equal instance runs each comparison it is given and
 * maps the sign to one of three shared instances. The two CompareResult instances ignore every
 * later comparison and return themselves, so the first non-zero comparison decides the outcome.
 * getResult therefore yields only -1, 0 or 1, whatever magnitudes the underlying comparisons
 * return.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

import java.util.Comparator;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * 比较器链；用于定义进行组合排序时使用。
 */
@GwtCompatible
public abstract class CompareChain {
    /**
     * The shared less and greater results hold a final value and are reused by every chain.
     */
    public static final CompareChain LESS_INSTANCE = new CompareResult(-1);
    public static final CompareChain GREATER_INSTANCE = new CompareResult(1);
    /**
     * The only state that still compares. Each method returns itself, less() or greater(), so a
     * chain stays here only while every step is equal.
     */
    public static final CompareChain EQUAL_INSTANCE =
        new CompareChain() {
            @Override
            public CompareChain compareInts(int a, int b) {
                return fromSign(IntCompare.compare(a, b));
            }

            @Override
            public <T> CompareChain compareWith(
                @NullableDecl T left, @NullableDecl T right, Comparator<T> comparator) {
                // Both values may be null; whether nulls are accepted is up to the comparator.
                return fromSign(comparator.compare(left, right));
            }

            @Override
            public CompareChain compareBooleansAsc(boolean left, boolean right) {
                return fromSign(BooleanCompare.compare(left, right));
            }

            @Override
            public CompareChain compareBooleansDesc(boolean left, boolean right) {
                // The arguments are swapped, which reverses the order that compareBooleansAsc
                // gives for the same pair.
                return fromSign(BooleanCompare.compare(right, left));
            }

            @Override
            public int getResult() {
                return 0;
            }

            public CompareChain fromSign(int sign) {
                // Only the sign matters. For example, a comparator returning 42 yields greater(),
                // and getResult is then 1. With identity().compareWith(a, b, c).compareInts(x, y),
                // a negative c result gives less(), and the int step is then ignored.
                return (sign > 0) ? greater() : (sign < 0) ? less() : equal();
            }
        };

    /**
     * 开始创建用于校验的组合器
     */
    public static CompareChain identity() {
        return EQUAL_INSTANCE;
    }

    public CompareChain() {
    }

    /**
     * 基于两个传入的整形比较器的返回值，进行组合校验的结果。
     *
     * @param left  左侧操作值
     * @param right 右侧操作值
     * @return 校验结果
     */
    public abstract CompareChain compareInts(int left, int right);

    /**
     * 基于两个传入的引用值，通过给定比较器的返回值进行组合校验的结果。
     *
     * @param left       左侧操作值
     * @param right      右侧操作值
     * @param comparator 比较器
     * @return 校验结果
     */
    public abstract <T> CompareChain compareWith(
        @NullableDecl T left, @NullableDecl T right, Comparator<T> comparator);

    /**
     * 基于两个传入的布尔比较器的返回值，进行组合校验的结果。
     *
     * @param left  左侧操作值
     * @param right 右侧操作值
     * @return 校验结果
     */
    public abstract CompareChain compareBooleansAsc(boolean left, boolean right);

    /**
     * 基于两个传入的布尔比较器的返回值，进行组合校验的结果。
     *
     * @param left  左侧操作值
     * @param right 右侧操作值
     * @return 校验结果
     */
    public abstract CompareChain compareBooleansDesc(boolean left, boolean right);

    /**
     * 返回比较结果
     */
    public abstract int getResult();

    /**
     * 返回表示“小于”结果的实例，后续比较不再生效。
     */
    public static CompareChain less() {
        return LESS_INSTANCE;
    }

    /**
     * 返回表示“大于”结果的实例，后续比较不再生效。
     */
    public static CompareChain greater() {
        return GREATER_INSTANCE;
    }

    /**
     * 返回表示“相等”结果的实例，后续比较继续进行。
     */
    public static CompareChain equal() {
        return EQUAL_INSTANCE;
    }

    /**
     * 比较结果
     */
    public static final class CompareResult extends CompareChain {
        /**
         * The sign reported by getResult; the shared instances use -1 and 1.
         */
        public final int result;

        public CompareResult(int result) {
            this.result = result;
        }

        @Override
        public CompareChain compareInts(int left, int right) {
            return this;
        }

        @Override
        public <T> CompareChain compareWith(
            @NullableDecl T left, @NullableDecl T right, @NullableDecl Comparator<T> comparator) {
            // The comparator is never invoked once a result is fixed, so even a null comparator is
            // accepted at this point.
            return this;
        }

        @Override
        public CompareChain compareBooleansAsc(boolean left, boolean right) {
            return this;
        }

        @Override
        public CompareChain compareBooleansDesc(boolean left, boolean right) {
            return this;
        }

        @Override
        public int getResult() {
            return result;
        }
    }

}
