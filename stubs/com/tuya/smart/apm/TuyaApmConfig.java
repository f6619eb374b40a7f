// Stand-in for the vendor's APM (performance monitoring) SDK configuration (outside code).
package com.tuya.smart.apm;

public class TuyaApmConfig {
    public final boolean debug;
    public final boolean logOn;
    public final boolean traceStartup;
    public final boolean traceFrame;
    public final boolean traceMemory;

    private TuyaApmConfig(Builder b) {
        debug = b.debug;
        logOn = b.logOn;
        traceStartup = b.traceStartup;
        traceFrame = b.traceFrame;
        traceMemory = b.traceMemory;
    }

    public boolean getLogOn() {
        return logOn;
    }

    public static class Builder {
        private boolean debug;
        private boolean logOn;
        private boolean traceStartup;
        private boolean traceFrame;
        private boolean traceMemory;

        public Builder debug(boolean on) { debug = on; return this; }
        public Builder logOn(boolean on) { logOn = on; return this; }
        public Builder traceStartup(boolean on) { traceStartup = on; return this; }
        public Builder traceFrame(boolean on) { traceFrame = on; return this; }
        public Builder traceMemory(boolean on) { traceMemory = on; return this; }

        public TuyaApmConfig build() {
            return new TuyaApmConfig(this);
        }
    }
}
