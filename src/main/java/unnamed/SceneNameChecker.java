package unnamed;

import java.util.regex.Pattern;

/** A scene name the editor refuses: blank, or holding one of the special characters the scene editor bars. */
public final class SceneNameChecker {
    private static final Pattern SPECIAL = Pattern.compile("[`~!@#$%^&*()_\\-+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f\u20ac\uff06\ufe49\u00a5\u2013\u2640\uffe1\u300a\u300b\u2016\u300c\u300d]+");

    private SceneNameChecker() {
    }

    public static boolean isInvalid(String name) {
        return name.trim().isEmpty() || SPECIAL.matcher(name).find();
    }
}
