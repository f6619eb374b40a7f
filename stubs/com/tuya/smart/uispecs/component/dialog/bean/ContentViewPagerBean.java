// Stand-in for the UI kit's dialog page: a title, an icon font and the content shown under it.
package com.tuya.smart.uispecs.component.dialog.bean;

public class ContentViewPagerBean {
    private ContentTypeEnum contentType;
    private AbsContentTypeViewBean contentTypeViewBean;
    private String iconFont;
    private String title;
    private boolean showFooter;

    public ContentTypeEnum getContentType() {
        return contentType;
    }

    public void setContentType(ContentTypeEnum contentType) {
        this.contentType = contentType;
    }

    public AbsContentTypeViewBean getContentTypeViewBean() {
        return contentTypeViewBean;
    }

    public void setContentTypeViewBean(AbsContentTypeViewBean contentTypeViewBean) {
        this.contentTypeViewBean = contentTypeViewBean;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconFont(String iconFont) {
        this.iconFont = iconFont;
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    /** Whether the page has the confirm and cancel buttons. */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }
}
