// Stand-in for the stencil library's personal-info event: a subscriber on the SDK event bus told
// that the user's head picture changed.
package com.tuyasmart.stencil.event;

import unnamed.HeadPicEvent;

public interface PersonalInfoEvent {
    void onEvent(HeadPicEvent event);
}
