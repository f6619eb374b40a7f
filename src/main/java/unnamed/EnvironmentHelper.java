package unnamed;

import com.tuyasmart.stencil.debug.AbstractDebugConfigService;

/** The app's cloud client id, sent to the web pages of third-party services, and its cloud environment. */
public final class EnvironmentHelper {
    public static String clientId = ConfigStore.getString("client_id", "");

    /** The environment that the debug settings service picked; online without that service. */
    public static EnvironmentConfig.EnvironmentType getEnvironmentType() {
        AbstractDebugConfigService debug = (AbstractDebugConfigService) ServiceLocator.getService(AbstractDebugConfigService.class.getName());
        return debug == null || debug.getCurrentEnvironment() == null ? EnvironmentConfig.EnvironmentType.ONLINE : debug.getCurrentEnvironment();
    }

    private EnvironmentHelper() {
    }
}
