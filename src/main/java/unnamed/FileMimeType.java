package unnamed;

/** File suffixes and their MIME types. */
public enum FileMimeType {
    HTM("htm", "text/html"),
    HTML("html", "text/html"),
    CSS("css", "text/css"),
    JS("js", "application/javascript"),
    JSON("json", "application/json"),
    TXT("txt", "text/plain"),
    XML("xml", "text/xml"),
    PNG("png", "image/png"),
    JPG("jpg", "image/jpeg"),
    JPEG("jpeg", "image/jpeg"),
    GIF("gif", "image/gif"),
    WEBP("webp", "image/webp"),
    SVG("svg", "image/svg+xml"),
    ICO("ico", "image/x-icon"),
    MP3("mp3", "audio/mpeg"),
    MP4("mp4", "video/mp4"),
    TTF("ttf", "font/ttf"),
    WOFF("woff", "font/woff");

    public final String suffix;
    public final String mimeType;

    FileMimeType(String suffix, String mimeType) {
        this.suffix = suffix;
        this.mimeType = mimeType;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getMimeType() {
        return mimeType;
    }
}
