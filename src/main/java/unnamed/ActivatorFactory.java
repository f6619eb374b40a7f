package unnamed;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshConfig;

/** Where the pairing code gets the SDK's activators from. */
public final class ActivatorFactory {
    public static final ActivatorFactory instance = new ActivatorFactory();

    private ActivatorFactory() {
    }

    /** The mesh SDK's maker of runs that add devices to a BLE or SIG mesh. */
    public ITuyaBlueMeshConfig getMeshActivatorManager() {
        return TuyaPluginFacade.INSTANCE.getBlueMeshConfig();
    }
}
