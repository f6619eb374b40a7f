// Stand-in for the UI kit's list-exposure reporter contract: it checks a list's visible rows at an
// interval and tells its callback which rows stayed in view long enough.
package com.tuya.smart.widget.exposure.api;

public interface ItemViewReporterApi {
    void onResume();

    void setExposeDuration(long millis);

    void setCheckInterval(long millis);

    void setOnExposeCallback(OnExposeCallback callback);

    int getExposeCount(int position);

    void reset();

    void release();
}
