package unnamed;

/** A file name made from a URL: every character that a file name can't hold becomes '_'. */
public final class FileNameHelper {
    private FileNameHelper() {
    }

    public static String toFileName(String url) {
        return url.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
