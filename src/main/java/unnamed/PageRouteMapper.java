package unnamed;

/**
 * The route url of a page, by its route name.
 */
public class PageRouteMapper {

    public static String urlFor(String routeName) {
        return "tuyaSmart://" + routeName;
    }
}
