package unnamed;

/** Attributes of the loading button (declare-styleable LoadingButton), from the generated R. */
public final class ButtonStyleable {
    public static final int[] LoadingButton = R.styleable.LoadingButton;
    public static final int LoadingButton_text = R.styleable.LoadingButton_text;
    public static final int LoadingButton_textColor = R.styleable.LoadingButton_textColor;
    public static final int LoadingButton_normalDrawable = R.styleable.LoadingButton_normalDrawable;
    public static final int LoadingButton_loadingDrawable = R.styleable.LoadingButton_loadingDrawable;
    public static final int LoadingButton_state = R.styleable.LoadingButton_state;

    private ButtonStyleable() {
    }
}
