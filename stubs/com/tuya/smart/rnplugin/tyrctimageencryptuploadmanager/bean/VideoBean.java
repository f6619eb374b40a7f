// Stand-in for the RN encrypted-image upload plugin's video bean (the plugin is outside this tree):
// one video that a panel hands over, its thumbnail, length in seconds and size in bytes. Called
// members only.
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean;

public class VideoBean {
    public static class Thumb {
        private String imageUri;

        public String getImageUri() { return imageUri; }
        public void setImageUri(String imageUri) { this.imageUri = imageUri; }
    }

    private String videoUri;
    private final Thumb videoThumb = new Thumb();
    private int duration;
    private int size;

    public String getVideoUri() { return videoUri; }
    public void setVideoUri(String videoUri) { this.videoUri = videoUri; }
    public Thumb getVideoThumb() { return videoThumb; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
}
