// Stand-in for the audio-spectrum module's song bean: one local song (MediaStore id, title, file
// path, artist, duration as m:ss).
package com.tuya.smart.audiospectrum.api.bean;

public class Song {
    public final long id;
    public final String title;
    public final String path;
    public final String artist;
    public final String duration;

    public Song(long id, String title, String path, String artist, String duration) {
        this.id = id;
        this.title = title;
        this.path = path;
        this.artist = artist;
        this.duration = duration;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getArtist() {
        return artist;
    }

    public String getDuration() {
        return duration;
    }
}
