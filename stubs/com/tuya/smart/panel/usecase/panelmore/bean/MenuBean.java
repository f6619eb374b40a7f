// Stand-in for the panel "more" page's menu row: the item's data, its switch mode and the border
// drawn under it.
package com.tuya.smart.panel.usecase.panelmore.bean;

import com.tuyasmart.stencil.bean.BorderBean;

public class MenuBean {
    private IMenuBean data;
    private int switchMode;
    private BorderBean borderBean;

    public IMenuBean getData() { return data; }
    public void setData(IMenuBean data) { this.data = data; }
    public int getSwitchMode() { return switchMode; }
    public void setSwitchMode(int switchMode) { this.switchMode = switchMode; }
    public BorderBean getBorderBean() { return borderBean; }
    public void setBorderBean(BorderBean borderBean) { this.borderBean = borderBean; }
}
