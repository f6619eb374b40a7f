package unnamed;

/** The route url of a personal-centre entry, in the app's scheme ("tuyaSmart://name"). */
public final class LinkIdProvider {

    private LinkIdProvider() {
    }

    public static String getLinkId(String name) {
        return "tuyaSmart://" + name;
    }

    /** The route url with the params as its query. */
    public static String getLinkId(String name, java.util.Map<String, String> params) {
        android.net.Uri.Builder builder = android.net.Uri.parse(getLinkId(name)).buildUpon();
        for (java.util.Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    /** Opens the personal info page (the personal centre's settings on pads). */
    public static void openPersonalInfo(android.app.Activity activity) {
        SchemeNavigator.openUrl(activity, getLinkId("personal_info"));
    }
}
