// Stand-in for the scene UI library's listener of the scene style dialog: the value chosen on each
// page, by page index (0 the colour, 1 the icon).
package com.tuya.smart.scene.ui.widget.iconstyledialog;

import java.util.Map;

public interface SceneSceneDialogChooseReturnListener {
    void onChooseReturn(Map<Integer, String> map);
}
