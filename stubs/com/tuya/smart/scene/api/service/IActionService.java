// Stand-in for the scene module's action service contract (found in the service registry by
// interface); released with onDestroy.
package com.tuya.smart.scene.api.service;

public interface IActionService {
    void onDestroy();
}
