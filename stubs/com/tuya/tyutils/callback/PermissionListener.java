// Stand-in for the utility library's permission request listener (outside library).
package com.tuya.tyutils.callback;

import java.util.List;

public interface PermissionListener {
    void onGranted(List<String> permissions, boolean isAllGranted);

    void onDenied(List<String> permissions);
}
