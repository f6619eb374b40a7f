package unnamed;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshConfig;
import com.tuya.smart.home.sdk.api.ITuyaDeviceActivator;

/** Where the pairing code gets the SDK's activators from. */
public final class ActivatorFactory {
    public static final ActivatorFactory instance = new ActivatorFactory();

    private ActivatorFactory() {
    }

    /** The SDK's device activator (Wi-Fi, gateway, camera QR code). */
    public static ITuyaDeviceActivator getActivator() {
        return TuyaPluginFacade.INSTANCE.getActivatorInstance2();
    }

    /** The mesh SDK's maker of runs that add devices to a BLE or SIG mesh. */
    public ITuyaBlueMeshConfig getMeshActivatorManager() {
        return TuyaPluginFacade.INSTANCE.getBlueMeshConfig();
    }
}
