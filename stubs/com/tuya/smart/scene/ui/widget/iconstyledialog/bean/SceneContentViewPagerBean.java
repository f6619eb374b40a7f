// Stand-in for the scene UI library's page of the scene style dialog: its kind, title and content.
package com.tuya.smart.scene.ui.widget.iconstyledialog.bean;

public class SceneContentViewPagerBean {
    private SceneDialogContentTypeEnum contentType;
    private String title;
    private Object contentTypeViewBean;

    public SceneDialogContentTypeEnum getContentType() {
        return contentType;
    }

    public void setContentType(SceneDialogContentTypeEnum contentType) {
        this.contentType = contentType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getContentTypeViewBean() {
        return contentTypeViewBean;
    }

    public void setContentTypeViewBean(Object contentTypeViewBean) {
        this.contentTypeViewBean = contentTypeViewBean;
    }
}
