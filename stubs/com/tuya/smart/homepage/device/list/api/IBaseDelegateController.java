// Stand-in for the home device list library's contract of what a list row delegate reports to its
// controller (the list presenter).
package com.tuya.smart.homepage.device.list.api;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

public interface IBaseDelegateController {
    void onItemLongClick(HomeItemUIBean bean);
}
