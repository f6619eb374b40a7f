// Stand-in for the location library's permission-aware request: released by its owner with
// onSubjectiveDestroy once the location it waited for has arrived.
package com.tuyasmart.listener;

public interface IPermissionAwareListener {
    void onSubjectiveDestroy();
}
