/*
 * Formats a millisecond duration as signed compact text such as "+1h2m3s456ms" and prints it,
 * optionally right-aligned with leading spaces to a minimum width. The text is built in one shared
 * static char buffer, which the print path formats and copies under lock. With a minimum width,
 * units after the first one shown get two digits and milliseconds three, and digitCount predicts
 * that length so the padding can go before the sign.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import java.io.PrintWriter;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class DurationFormatter2 {

    public static final Object lock = new Object();
    /**
     * Replaced by a larger array when a minimum width exceeds its 24 characters.
     */
    public static char[] buffer = new char[24];

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void printDuration(long duration, PrintWriter pw) {
        printPadded(duration, pw, 0);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void printPadded(long duration, PrintWriter pw, int minLength) {
        // Format and copy share one lock hold, since another call would overwrite the shared
        // buffer in between.
        synchronized (lock) {
            int length = formatDuration(duration, minLength);
            pw.print(new String(buffer, 0, length));
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void printElapsed(long elapsed, long duration, PrintWriter pw) {
        if (elapsed == 0) {
            pw.print("--");
            return;
        }
        printPadded(elapsed - duration, pw, 0);
    }

    public static int formatDuration(long duration, int minLength) {
        if (buffer.length < minLength) {
            buffer = new char[minLength];
        }
        char[] tmpBuffer = buffer;

        // Zero has no sign or units: "0" after minLength - 1 spaces, or just "0" when minLength is
        // 0.
        if (duration == 0) {
            int count = minLength - 1;
            int pos = 0;
            while (pos < count) {
                tmpBuffer[pos] = ' ';
                pos++;
            }
            tmpBuffer[pos] = '0';
            return pos + 1;
        }

        int sign;
        if (duration > 0) {
            sign = '+';
        } else {
            sign = '-';
            duration = -duration;
        }

        // Trace for 3723456: 456 ms and 3723 s; then 1 h leaves 123 s, then 2 m leave 3 s.
        int milliseconds = (int) (duration % 1000);
        int seconds = (int) Math.floor(duration / 1000);
        int days = 0;
        int hours = 0;
        int minutes = 0;

        if (seconds > SECONDS_PER_DAY) {
            days = seconds / SECONDS_PER_DAY;
            seconds -= days * SECONDS_PER_DAY;
        }
        if (seconds > SECONDS_PER_HOUR) {
            hours = seconds / SECONDS_PER_HOUR;
            seconds -= hours * SECONDS_PER_HOUR;
        }
        if (seconds > SECONDS_PER_MINUTE) {
            minutes = seconds / SECONDS_PER_MINUTE;
            seconds -= minutes * SECONDS_PER_MINUTE;
        }

        int pos = 0;
        if (minLength != 0) {
            // Each call returns digits plus the suffix length (1 for d, h, m, s; 2 for ms), or 0
            // for a skipped unit; the final +1 counts the sign.
            int dayDigits = digitCount(days, DAY_PER_TIME, false, 0);

            int digits =
                    dayDigits + digitCount(hours, HOUR_PER_TIME, dayDigits > 0, 2);

            digits +=
                    digitCount(minutes, MIN_PER_TIME, digits > 0, 2);

            digits +=
                    digitCount(seconds, SECONDS_PER_TIME, digits > 0, 2);

            digits +=
                    digitCount(milliseconds, MILLIS_PER_TIME, true,
                            digits > 0 ? 3 : 0) + 1;

            // Leading spaces fill the gap so the text is right-aligned to minLength.
            while (digits < minLength) {
                tmpBuffer[pos] = ' ';
                pos++;
                digits++;
            }
        }

        tmpBuffer[pos] = (char) sign;
        pos++;
        // position right after the sign, to tell whether any unit was written
        int start = pos;
        boolean accum = minLength != 0;
        pos = appendUnit(tmpBuffer, days, 'd', pos, false,
                0);
        // Once any unit is written, later ones are forced, so zero hours between days and minutes
        // still print as "0h".
        pos = appendUnit(tmpBuffer, hours, 'h', pos, pos != start,
                accum ? 2 : 0);
        pos = appendUnit(tmpBuffer, minutes, 'm', pos, pos != start,
                accum ? 2 : 0);
        pos = appendUnit(tmpBuffer, seconds, 's', pos, pos != start,
                accum ? 2 : 0);
        // appendUnit writes the 'm' and the 's' follows, so 3723456 with minLength 0 gives
        // "+1h2m3s456ms".
        pos = appendUnit(tmpBuffer, milliseconds, 'm', pos, true,
                (accum && pos != start) ? 3 : 0);
        tmpBuffer[pos] = 's';

        return pos + 1;
    }

    public static int appendUnit(char[] tmpBuffer, int value, char unit, int pos, boolean always,
                                  int width) {
        // An optional unit with no positive value writes nothing.
        if (!always && value <= 0) {
            return pos;
        }

        int index = pos;

        if ((always && width >= 3) || value > 99) {
            int h = value / 100;
            tmpBuffer[pos] = (char) (h + '0');
            pos++;
            value -= h * 100;
        }
        // A written hundreds digit forces the tens digit, so 105 stays "105" and not "15".
        if ((always && width >= 2) || value > 9 || index != pos) {
            int t = value / 10;
            tmpBuffer[pos] = (char) (t + '0');
            pos++;
            value -= t * 10;
        }
        tmpBuffer[pos] = (char) (value + '0');
        pos++;
        tmpBuffer[pos] = unit;
        pos++;

        return pos;
    }

    public static int digitCount(int time, int prevDigits, boolean always, int width) {
        if (time > 99 || (always && width >= 3)) {
            return prevDigits + 3;
        }
        if (time > 9 || (always && width >= 2)) {
            return prevDigits + 2;
        }
        if (always || time > 0) {
            return prevDigits + 1;
        }
        return 0;
    }

    private static final int DAY_PER_TIME = 1;
    private static final int HOUR_PER_TIME = 1;
    private static final int MIN_PER_TIME = 1;
    private static final int SECONDS_PER_TIME = 1;
    private static final int MILLIS_PER_TIME = 2;
    private static final int SECONDS_PER_MINUTE = 60;
    private static final int SECONDS_PER_HOUR = 60 * 60;
    private static final int SECONDS_PER_DAY = 24 * 60 * 60;

}
