package unnamed;

/** Helper type of the scene page's guide (the page hands out none). */
public final class GuideHelper {
    private GuideHelper() {
    }
}
