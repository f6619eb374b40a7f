package unnamed;

import android.content.Context;

import java.util.List;

/** Checks a new room name against the rooms that exist and the names the app reserves. */
public final class RoomNameValidator {
    /** True when another room (not the one named exclude) already has the name. */
    public static boolean isDuplicateName(String name, boolean ignoreCase, String exclude, List<String> names) {
        if (names == null) {
            return false;
        }
        for (String other : names) {
            if (other == null || other.equals(exclude)) {
                continue;
            }
            if (ignoreCase ? other.equalsIgnoreCase(name) : other.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** True for names with characters a room name can't hold: emoji and path or quote marks. */
    public static boolean isInvalidName(String name) {
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isSurrogate(c) || Character.isISOControl(c) || "\\/:*?\"<>|".indexOf(c) >= 0) {
                return true;
            }
        }
        return false;
    }

    /** The energy centre's room keeps its name for itself. */
    public static boolean isEnergyCenterRoomName(Context context, String name) {
        return context.getString(R.string.sewiser_energy_center_room).equals(name);
    }
}
