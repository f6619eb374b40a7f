// Stand-in callback of the vendor's domain-list service (see AbsLoadDomainListService).
package com.tuya.smart.android.network.audit.api;

public interface IDomainListLoadCallback {
    void onFinish();
}
