// Stand-in for the personal module's event-bus listener of "the personal centre's menu changed".
package com.tuya.smart.personal.ui.base.event;

import unnamed.MenuListUpdateEvent;

public interface PersonalUpdateMenuListEvent {
    void onEvent(MenuListUpdateEvent event);
}
