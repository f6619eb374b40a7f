// Stand-in for the home device list library's contract of a pager adapter that tells the tab of a
// page position (null when there is none).
package com.tuya.smart.homepage.device.list.api;

import com.tuya.smart.homepage.view.bean.ITabUI;

public interface ITabInfoExporter<R extends ITabUI> {
    R getTabUI(int adapterPosition);
}
