// Stand-in for the scene UI library's colour page of the scene style dialog: the colours offered
// ("#RRGGBB") and the one chosen.
package com.tuya.smart.scene.ui.widget.iconstyledialog.bean;

public class SceneContentTypePaletteBean {
    private String[] colors;
    private Object currentObject;

    public String[] getColors() {
        return colors;
    }

    public void setColors(String[] colors) {
        this.colors = colors;
    }

    public Object getCurrentObject() {
        return currentObject;
    }

    public void setCurrentObject(Object currentObject) {
        this.currentObject = currentObject;
    }
}
