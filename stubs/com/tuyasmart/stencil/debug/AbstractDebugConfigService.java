// Stand-in for the vendor's debug-configuration service (a debug build's switch of the cloud
// environment). Nothing registers one here, so callers keep the app's own environment.
package com.tuyasmart.stencil.debug;

import unnamed.EnvironmentConfig;

public abstract class AbstractDebugConfigService {
    public abstract EnvironmentConfig.EnvironmentType getCurrentEnvironment();
}
