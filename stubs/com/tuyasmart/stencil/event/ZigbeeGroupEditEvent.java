// Stand-in for the stencil library's event of a Zigbee group's scene being edited: a subscriber on
// the SDK event bus that is told when a ZigbeeGroupEditEventModel is posted.
package com.tuyasmart.stencil.event;

import com.tuyasmart.stencil.bean.ZigbeeGroupEditEventModel;

public interface ZigbeeGroupEditEvent {
    void onEvent(ZigbeeGroupEditEventModel model);
}
