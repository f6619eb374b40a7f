package unnamed;

/** Attributes of the firmware page's progress bar (declare-styleable DynamicProgressBar), from the generated R. */
public final class OtaStyleables {
    public static final int[] DynamicProgressBar = R.styleable.DynamicProgressBar;
    public static final int DynamicProgressBar_max = R.styleable.DynamicProgressBar_max;
    public static final int DynamicProgressBar_min = R.styleable.DynamicProgressBar_min;
    public static final int DynamicProgressBar_gradientFromColor = R.styleable.DynamicProgressBar_gradientFromColor;
    public static final int DynamicProgressBar_gradientEndColor = R.styleable.DynamicProgressBar_gradientEndColor;

    private OtaStyleables() {
    }
}
