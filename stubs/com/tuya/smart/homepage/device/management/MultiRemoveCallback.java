// Stand-in for the home page library's callback of a batch device removal: told once, with the
// result of the whole batch.
package com.tuya.smart.homepage.device.management;

import unnamed.RemoveResult;

public interface MultiRemoveCallback {
    void onRemoveResult(RemoveResult removeHandler);
}
