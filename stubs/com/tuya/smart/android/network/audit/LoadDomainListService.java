// Stand-in for the vendor's domain-list module: the region domain list after log-in is the vendor
// cloud's, which is not rebuilt, so there is none to load; loading is done as soon as the main
// looper runs, as a cloud answer would arrive.
package com.tuya.smart.android.network.audit;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.network.audit.api.AbsLoadDomainListService;
import com.tuya.smart.android.network.audit.api.IDomainListLoadCallback;

public class LoadDomainListService extends AbsLoadDomainListService {
    @Override
    public void loginSuccess(IDomainListLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onFinish);
    }
}
