package unnamed;

public abstract class BaseSession {
    public final LuminanceSource config;

    public BaseSession(LuminanceSource source) {
        config = source;
    }

    /**
     * Returns the source height, not a separate setting.
     */
    public final int getConfigValue() {
        return config.getHeight();
    }

    /**
     * Get the config of the session.
     */
    public final LuminanceSource getConfig() {
        return config;
    }

    /**
     * Returns the source width.
     */
    public final int getConfigLength() {
        return config.getWidth();
    }

    public abstract BaseSession withParams(LuminanceSource conf);

    public abstract BitMatrix createResult() throws StacklessSingletonException;

    public abstract DataBlock processBlock(int b, DataBlock data) throws StacklessSingletonException;
}
