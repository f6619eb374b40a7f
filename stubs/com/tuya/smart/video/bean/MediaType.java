// Stand-in for the video module's media kind of a message attachment.
package com.tuya.smart.video.bean;

public enum MediaType {
    IMAGE,
    VIDEO
}
