/*
 * Implements ILibLoader by passing each library name to TuyaLibraryLoader.securityLoadLibrary, so
 * native loads go through that loader.
 */
package unnamed;

import com.tuya.smart.camera.ffmpeg.toolkit.api.ILibLoader;
import com.tuya.smart.security.load.TuyaLibraryLoader;

public class SecureLibLoader implements ILibLoader {

    @Override
    public void loadLibrary(String name) throws UnsatisfiedLinkError, SecurityException {
        TuyaLibraryLoader.securityLoadLibrary(name);
    }
}
