// Stand-in for the native media player's video frame description (outside library).
package com.tuya.smart.mediaplayer.bean;

public class TuyaVideoFrameInfo {
}
