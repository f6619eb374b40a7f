// Stand-in for the scene main module's interactor type (the scene-creation checks).
package com.tuya.smart.scene.main.interactor;

public interface SmartCreatInteractor {
    /** Whether the home holds as many tap-to-run scenes as it may. */
    boolean checkPrimary();

    /** Whether the home holds as many automations as it may. */
    boolean checkSecondary();
}
