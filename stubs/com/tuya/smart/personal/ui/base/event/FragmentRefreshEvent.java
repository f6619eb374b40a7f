// Stand-in for the personal module's event-bus listener of page refresh notices.
package com.tuya.smart.personal.ui.base.event;

import unnamed.FragmentRefreshEventModel;

public interface FragmentRefreshEvent {
    void onEvent(FragmentRefreshEventModel event);
}
