// Stand-in for the vendor SDK's panel UI bean: the answer of the UI-upgrade request, with the
// address of the panel's package.
package com.tuyasmart.stencil.bean;

public class UiBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
