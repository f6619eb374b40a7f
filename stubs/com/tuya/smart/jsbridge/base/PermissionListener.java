// Stand-in for the vendor JS-bridge library's permission listener (outside code): told the answer to
// a permission request that a page made.
package com.tuya.smart.jsbridge.base;

public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
