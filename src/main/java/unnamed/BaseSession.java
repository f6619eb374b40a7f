/*
 * Holds one LuminanceSource for subclasses that turn it into a ZXing BitMatrix or a single
 * BitArray; withParams builds a matching instance around another source.
 */
package unnamed;

import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

public abstract class BaseSession {
    public final LuminanceSource config;

    public BaseSession(LuminanceSource source) {
        config = source;
    }

    /**
     * Returns the source's height; getConfigLength below returns its width.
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

    public final int getConfigLength() {
        return config.getWidth();
    }

    public abstract BaseSession withParams(LuminanceSource conf);

    public abstract BitMatrix createResult() throws StacklessSingletonException;

    public abstract BitArray processBlock(int b, BitArray data) throws StacklessSingletonException;
}
