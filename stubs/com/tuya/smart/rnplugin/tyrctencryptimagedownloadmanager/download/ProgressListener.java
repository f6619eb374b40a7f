// Stand-in for the RN encrypted image download plugin's progress listener: told the bytes read so
// far, the total length (-1 when unknown) and whether the download is complete.
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.download;

public interface ProgressListener {
    void a(long bytesRead, long contentLength, boolean done);
}
