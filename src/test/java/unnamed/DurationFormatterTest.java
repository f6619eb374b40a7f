package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DurationFormatterTest {

    @Test
    public void leavesOutZeroUnitsAndKeepsSecondsWhenAllElseIsZero() {
        assertEquals("1D1H1M1S", DurationFormatter.formatDuration(90061));
        assertEquals("1W1H", DurationFormatter.formatDuration(7 * 86400 + 3600));
        assertEquals("1H", DurationFormatter.formatDuration(3600));
        assertEquals("0S", DurationFormatter.formatDuration(0));
    }

    @Test(expected = InvalidSecondsException.class)
    public void rejectsNegativeSeconds() {
        DurationFormatter.formatDuration(-1);
    }

    @Test(expected = InvalidSecondsException.class)
    public void rejectsMoreThanIntMax() {
        DurationFormatter.formatDuration(2147483648L);
    }
}
