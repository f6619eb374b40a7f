// Stand-in for the home device list library's contract of a pager adapter that tells the tab of a
// page position (null when there is none).
package com.tuya.smart.homepage.device.list.api;

public interface ITabInfoExporter<R> {
    R getTabUI(int adapterPosition);
}
