// Stand-in for the native media player's log callback (outside library).
package com.tuya.smart.mediaplayer.callback;

public interface MediaPlayerLogListener {
    void onReceiveFullLinkLog(String content, String linkCode, String linkStep, String timeConsumingSub,
                              String timeConsumingTotal, long ts);

    void onReceiveApLog(String content, String tag);

    void onReceiveNativeLog(String content);
}
