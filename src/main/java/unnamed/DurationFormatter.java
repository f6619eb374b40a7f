/*
 * Formats a count of seconds as a compact string of week, day, hour, minute and second units, such
 * as "1D1H1M1S", after range-checking it.
 */
package unnamed;

public final class DurationFormatter {
    public static void checkSeconds(long seconds) {
        // Accepted range is 0 to Integer.MAX_VALUE inclusive; anything else throws
        // InvalidSecondsException.
        if (seconds < 0 || seconds > Integer.MAX_VALUE) {
            throw new InvalidSecondsException(seconds);
        }
    }

    public static String formatDuration(long seconds) {
        checkSeconds(seconds);
        StringBuffer result = new StringBuffer();
        long sec = seconds % 60;
        long minutes = seconds / 60;
        long min = minutes % 60;
        long hours = minutes / 60;
        long hour = hours % 24;
        long day = (hours / 24) % 7;
        long week = (hours / 24) / 7;
        // Zero units are left out. For example, 90061 seconds gives 0 weeks, 1 day, 1 hour, 1
        // minute and 1 second, so the result is "1D1H1M1S", while 3600 gives "1H".
        if (week > 0) {
            result.append(new StringBuffer().append(week).append("W").toString());
        }
        if (day > 0) {
            result.append(new StringBuffer().append(day).append("D").toString());
        }
        if (hour > 0) {
            result.append(new StringBuffer().append(hour).append("H").toString());
        }
        if (min > 0) {
            result.append(new StringBuffer().append(min).append("M").toString());
        }
        // Seconds are still written when every larger unit is zero, so an input of 0 gives "0S",
        // not an empty string.
        if (sec > 0 || (week == 0 && day == 0 && hour == 0 && min == 0)) {
            result.append(new StringBuffer().append(sec).append("S").toString());
        }
        return result.toString();
    }
}
