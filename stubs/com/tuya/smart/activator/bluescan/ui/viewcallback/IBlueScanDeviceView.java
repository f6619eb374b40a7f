// Stand-in for the BLE-scan module's list page callback (not in the tree): the listed devices and
// their activation states, under the names its two presenters call (called members only).
package com.tuya.smart.activator.bluescan.ui.viewcallback;

import com.tuya.smart.activator.bluescan.ui.bean.TyDisplayActiveBean;

import java.util.List;

public interface IBlueScanDeviceView {
    List<TyDisplayActiveBean> getAllData();

    void setActivating(int position);

    void showActivating(List<TyDisplayActiveBean> beans);

    void showError(int position, String message);

    void removeItem(int position);

    List<TyDisplayActiveBean> B6();

    void ie(TyDisplayActiveBean bean);

    void jc(List<TyDisplayActiveBean> beans);

    void n8(int position, String message);

    void m8(int position);

    void Rb();
}
