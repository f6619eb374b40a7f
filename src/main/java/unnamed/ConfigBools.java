package unnamed;

/** Boolean switches of the app's build configuration, from the generated R. */
public final class ConfigBools {
    public static final int is_support_home_manager = R.bool.is_support_home_manager;
}
