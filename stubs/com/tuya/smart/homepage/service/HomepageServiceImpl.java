// Stand-in for the home page library's implementation of the home page service: hands other
// screens' refresh and reload requests to the home page that listens.
package com.tuya.smart.homepage.service;

import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.homepage.api.HomepageServiceListener;

public class HomepageServiceImpl extends AbsHomepageService {
    private HomepageServiceListener listener;

    public void setListener(HomepageServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRefreshRequested() {
        if (listener != null) {
            listener.onRefreshRequested();
        }
    }

    @Override
    public void onDataChanged() {
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    @Override
    public void onReloadRequested() {
        if (listener != null) {
            listener.onReloadRequested();
        }
    }
}
