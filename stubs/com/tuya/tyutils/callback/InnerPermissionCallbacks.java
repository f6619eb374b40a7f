// Stand-in for the utility library's permission-request answer (outside library, shrunk names):
// c gets the granted permissions, b the denied ones, a says some denial is permanent.
package com.tuya.tyutils.callback;

import java.util.List;

public interface InnerPermissionCallbacks {
    void a();

    void b(List<String> denied);

    void c(List<String> granted);
}
