package com.tuya.smart.ipc.messagecenter.bean;

/** One motion/alarm message of a camera, as the message list gives it: its id and the media attached to it. */
public class CameraMessageBean {
    private String id;
    private String[] attachPics;
    private String[] attachVideos;
    private String[] attachAudios;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String[] getAttachPics() { return attachPics; }
    public void setAttachPics(String[] attachPics) { this.attachPics = attachPics; }
    public String[] getAttachVideos() { return attachVideos; }
    public void setAttachVideos(String[] attachVideos) { this.attachVideos = attachVideos; }
    public String[] getAttachAudios() { return attachAudios; }
    public void setAttachAudios(String[] attachAudios) { this.attachAudios = attachAudios; }
}
