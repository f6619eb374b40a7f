// Stand-in for the UI kit's list-dialog page: a title and the content shown under it.
package com.tuya.smart.uispecs.component.dialog.bean;

public class ContentViewPagerBean {
    private ContentTypeEnum contentType;
    private Object contentTypeViewBean;
    private String title;

    public ContentTypeEnum getContentType() {
        return contentType;
    }

    public void setContentType(ContentTypeEnum contentType) {
        this.contentType = contentType;
    }

    public Object getContentTypeViewBean() {
        return contentTypeViewBean;
    }

    public void setContentTypeViewBean(Object contentTypeViewBean) {
        this.contentTypeViewBean = contentTypeViewBean;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
