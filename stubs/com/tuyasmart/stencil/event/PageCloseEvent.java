// Stand-in for the stencil library's page-close event: a page registered on the SDK event bus
// that closes when a PageCloseEventModel is posted.
package com.tuyasmart.stencil.event;

import unnamed.PageCloseEventModel;

public interface PageCloseEvent {
    void onEvent(PageCloseEventModel model);
}
