// Stand-in for the home device list library's contract of a room page factory: it names its style
// and builds the view of one room page.
package com.tuya.smart.homepage.device.list.api;

import android.content.Context;

import com.tuya.smart.homepage.view.bean.IRoomUIBean;

public interface IRoomItemProvider<V> {
    String getName();

    V createView(Context context, int type, IRoomUIBean bean);
}
