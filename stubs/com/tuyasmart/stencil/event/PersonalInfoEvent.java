// Stand-in for the stencil library's subscriber contract of "the user's profile changed" on the SDK
// event bus.
package com.tuyasmart.stencil.event;

import unnamed.PersonalInfoChangeModel;

public interface PersonalInfoEvent {
    void onEvent(PersonalInfoChangeModel model);
}
