// Stand-in for the vendor business library's relation service contract: the current home (relation)
// of the app, its id and name.
package com.tuya.smart.commonbiz.relation.api;

public interface IRelationService {
    /** The id (gid) of the current home. */
    long V0();

    /** The name of the current home. */
    String G();
}
