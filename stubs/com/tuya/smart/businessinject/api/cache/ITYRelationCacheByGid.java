// Stand-in for the vendor business library's cache of relations (homes) by gid; no member of it is
// called by the app.
package com.tuya.smart.businessinject.api.cache;

public interface ITYRelationCacheByGid {
}
