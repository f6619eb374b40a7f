// Stand-in for the scene UI library's content of an icon page in the scene style dialog: the icon
// URIs offered, whether they are tinted, and the one chosen.
package com.tuya.smart.scene.ui.widget.iconstyledialog.bean;

public class SceneContentTypeChooseImageBeanScene {
    private String[] imageUris;
    private boolean needColorFilter;
    private Object currentObject;

    public String[] getImageUris() {
        return imageUris;
    }

    public void setImageUris(String[] imageUris) {
        this.imageUris = imageUris;
    }

    public boolean isNeedColorFilter() {
        return needColorFilter;
    }

    public Object getCurrentObject() {
        return currentObject;
    }

    public void setCurrentObject(Object currentObject) {
        this.currentObject = currentObject;
    }
}
