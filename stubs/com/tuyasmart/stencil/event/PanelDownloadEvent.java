// Stand-in for the vendor UI kit's event interface of RN panel package downloads: receives their
// progress and result on the main thread (greenrobot EventBus).
package com.tuyasmart.stencil.event;

import unnamed.PanelDownloadMessage;

public interface PanelDownloadEvent {
    void onEventMainThread(PanelDownloadMessage event);
}
