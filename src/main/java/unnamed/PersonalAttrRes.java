package unnamed;

/** Theme attributes of the personal centre screens. */
public final class PersonalAttrRes {
    public static final int user_default_portrait = R.attr.user_default_portrait;

    private PersonalAttrRes() {
    }
}
