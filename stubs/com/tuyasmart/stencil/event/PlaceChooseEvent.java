// Stand-in for the UI kit's event of a weather city chosen: subscribers on the SDK event bus get
// the city page's LocationSelectedEvent.
package com.tuyasmart.stencil.event;

import unnamed.LocationSelectedEvent;

public interface PlaceChooseEvent {
    void onEvent(LocationSelectedEvent event);
}
