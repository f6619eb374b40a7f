// Stand-in for the vendor's domain-list service API (loads the cloud's region domain list after
// log-in). The app registers the stand-in com.tuya.smart.android.network.audit.LoadDomainListService.
package com.tuya.smart.android.network.audit.api;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsLoadDomainListService extends MallServiceApi {
    /** Loads the domain list for the logged-in user and calls back when it is done. */
    public abstract void loginSuccess(IDomainListLoadCallback callback);
}
