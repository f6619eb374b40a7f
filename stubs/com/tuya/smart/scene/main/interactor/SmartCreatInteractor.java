// Stand-in for the scene main module's interactor type (the scene-creation checks).
package com.tuya.smart.scene.main.interactor;

public interface SmartCreatInteractor {
}
