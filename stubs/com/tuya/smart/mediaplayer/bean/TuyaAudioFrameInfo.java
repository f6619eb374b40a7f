// Stand-in for the native media player's audio frame description (outside library).
package com.tuya.smart.mediaplayer.bean;

public class TuyaAudioFrameInfo {
}
