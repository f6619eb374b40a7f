// Stand-in for the UI-spec library's image-choice dialog content: the image URIs offered, the one
// chosen, and whether the images are tinted.
package com.tuya.smart.uispecs.component.dialog.bean;

public class ContentTypeChooseImageBean {
    private String[] imageUris;
    private Object currentObject;
    private boolean needColorFilter;

    public ContentTypeChooseImageBean(String[] imageUris, Object currentObject, boolean needColorFilter) {
        this.imageUris = imageUris;
        this.currentObject = currentObject;
        this.needColorFilter = needColorFilter;
    }

    public String[] getImageUris() { return imageUris; }
    public Object getCurrentObject() { return currentObject; }
    public void setCurrentObject(Object currentObject) { this.currentObject = currentObject; }
    public boolean isNeedColorFilter() { return needColorFilter; }
}
