// Stand-in for Fresco's native memory chunk pool (artifact memory-type-native): its native library
// cannot load on the JVM that runs the app here, so screens that initialize Fresco with the default
// (native) memory type get chunks kept in Java buffers, as the served BufferMemoryChunkPool keeps them.
package com.facebook.imagepipeline.memory;

import com.facebook.common.memory.MemoryTrimmableRegistry;

public class NativeMemoryChunkPool extends BufferMemoryChunkPool {
    public NativeMemoryChunkPool(MemoryTrimmableRegistry registry, PoolParams params, PoolStatsTracker tracker) {
        super(registry, params, tracker);
    }
}
