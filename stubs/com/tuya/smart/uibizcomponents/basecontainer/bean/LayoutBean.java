// Stand-in for the UI business-component kit's layout configuration of a component: its content,
// by sub-component key.
package com.tuya.smart.uibizcomponents.basecontainer.bean;

import java.util.Map;

public class LayoutBean {
    private Map<String, Object> content;

    public Map<String, Object> getContent() {
        return content;
    }

    public void setContent(Map<String, Object> content) {
        this.content = content;
    }
}
