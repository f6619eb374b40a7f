package unnamed;

import com.tuya.smart.api.start.AbstractPipeLineRunnable;

/**
 * A start-up pipeline step (see AbstractPipeLineRunnable), under the name its steps extend.
 */
public abstract class BasePipeline extends AbstractPipeLineRunnable {
}
