// Stand-in for the UI kit's shortcut view updater: a page view of a shortcut panel that shows a
// new on/off state (a) or a new dp value (b).
package com.tuya.smart.uispecs.component.shortcutview;

import com.tuya.smart.commonbiz.bean.IDpParseBean;

public interface IShortcutUpdator {
    void a(boolean isCurrentOn);

    void b(Object value, IDpParseBean converter);
}
