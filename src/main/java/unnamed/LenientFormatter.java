package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.CheckForNull;

public final class LenientFormatter {

    /**
     * A lenient version of {@link String#format} that accepts any combination of arguments and
     * substitutes them into {@code %s} placeholders.
     *
     * <p>If there are fewer placeholders than arguments, the extra arguments are appended to the
     * formatted message in square braces.
     *
     * <p>If there are more placeholders than arguments, the unused placeholders are retained in the
     * formatted message unchanged.
     *
     * <p>If any of the arguments' {@code toString()} methods throw an exception, a failure
     * placeholder is used in its place, and the exception's details will be logged for
     * later debugging.
     *
     * <p>Every element of {@code args} is replaced by its string form.
     */
    public static String lenientFormat(
            @CheckForNull String template, @CheckForNull Object... args) {
        template = String.valueOf(template);
        if (args == null) {
            args = new Object[] {null};
        }
        // convert every argument up front, replacing it in place
        for (int j = 0; j < args.length; j++) {
            // This overwrites the caller's array, so an array passed directly as args comes back
            // holding strings.
            args[j] = lenientToString(args[j]);
        }

        // start substituting the arguments into the '%s' placeholders
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int templateStart = 0;
        int i = 0;
        // Only a literal %s is replaced, and other % sequences are copied unchanged. For example,
        // "a %s b" with args {1, 2} gives "a 1 b [2]".
        while (i < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[i++]);
            // Skip the two characters of %s so the next search starts after this placeholder.
            templateStart = placeholderStart + 2;
        }
        // Copies the rest of the template, including any %s left without an argument.
        builder.append(template, templateStart, template.length());

        // if we run out of placeholders, append the extra args in square braces
        if (i < args.length) {
            builder.append(" [").append(args[i++]);
            while (i < args.length) {
                builder.append(", ").append(args[i++]);
            }
            builder.append(']');
        }

        return builder.toString();
    }

    /**
     * Exceptions from toString are caught, but Errors still propagate.
     */
    private static String lenientToString(@CheckForNull Object o) {
        if (o == null) {
            return "null";
        }
        try {
            return o.toString();
        } catch (Exception e) {
            // Default toString() behavior - see Object.toString()
            String objectToString =
                    o.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(o));
            Logger.getLogger("com.google.common.base.Strings")
                    .logp(
                            Level.WARNING,
                            "com.google.common.base.Strings",
                            "lenientToString",
                            "Exception during lenientFormat for " + objectToString,
                            e);
            // Produces something like <class@hash threw exception-class>, built without calling
            // the object's toString again.
            return "<" + objectToString + " threw " + e.getClass().getName() + ">";
        }
    }
}
