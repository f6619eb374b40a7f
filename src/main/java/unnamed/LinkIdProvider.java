package unnamed;

/** The route url of a personal-centre entry, in the app's scheme ("tuyaSmart://name"). */
public final class LinkIdProvider {

    private LinkIdProvider() {
    }

    public static String getLinkId(String name) {
        return "tuyaSmart://" + name;
    }
}
