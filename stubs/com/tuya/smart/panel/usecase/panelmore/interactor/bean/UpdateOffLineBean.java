// Stand-in for the panel-more use case's offline-notification answer (outside module).
package com.tuya.smart.panel.usecase.panelmore.interactor.bean;

public class UpdateOffLineBean {
    private boolean status;

    public void setStatus(boolean status) {
        this.status = status;
    }
}
