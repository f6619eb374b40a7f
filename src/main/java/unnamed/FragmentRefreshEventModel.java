package unnamed;

/** Event-bus notice that the personal-centre page is to refresh its content. */
public class FragmentRefreshEventModel {
}
