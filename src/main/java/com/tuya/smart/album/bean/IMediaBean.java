package com.tuya.smart.album.bean;

/** A row of the album list: 0 for a day title, 1 for a photo or video. */
public interface IMediaBean {
    int getItemType();
}
