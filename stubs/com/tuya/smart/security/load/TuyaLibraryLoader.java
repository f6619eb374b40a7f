// Stand-in for the security library's native library loader (which checks the library before
// loading it); here the library is loaded by the system loader as is.
package com.tuya.smart.security.load;

public final class TuyaLibraryLoader {
    private TuyaLibraryLoader() {
    }

    public static void securityLoadLibrary(String name) {
        System.loadLibrary(name);
    }
}
