// Stand-in for the native media player's running statistics (outside library).
package com.tuya.smart.mediaplayer.bean;

public class TuyaRunningInfo {
}
