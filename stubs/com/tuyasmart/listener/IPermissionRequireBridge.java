// Stand-in for the location library's permission bridge (outside library): the caller's hook that a
// permission-aware location request is handed; no member of it is called in this program.
package com.tuyasmart.listener;

public interface IPermissionRequireBridge {
}
