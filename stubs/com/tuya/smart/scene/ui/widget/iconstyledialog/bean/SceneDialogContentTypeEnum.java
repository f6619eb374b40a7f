// Stand-in for the scene UI library's kinds of page in the scene style dialog.
package com.tuya.smart.scene.ui.widget.iconstyledialog.bean;

public enum SceneDialogContentTypeEnum {
    TYPE_PALETTE, TYPE_CHOOSE_ICON
}
