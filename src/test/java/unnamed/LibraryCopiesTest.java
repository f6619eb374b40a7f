package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Test;

public class LibraryCopiesTest {

    private static SequenceTranslator replacing(char from, String to) {
        return new SequenceTranslator() {
            @Override
            public int translateCodePoint(CharSequence input, int index, Writer out) throws IOException {
                if (input.charAt(index) != from) {
                    return 0;
                }
                out.write(to);
                return 1;
            }
        };
    }

    @Test
    public void firstTranslatorThatConsumesWinsAndTheRestIsCopied() {
        CompositeTranslator translator = new CompositeTranslator(replacing('a', "1"), null, replacing('a', "2"), replacing('b', "3"));
        assertEquals("1x3\uD83D\uDE00", translator.translate("axb\uD83D\uDE00"));
    }

    @Test
    public void mostFrequentKeepsTiesAndDropsThemOnAHigherCount() {
        FrequencyCounter counter = new FrequencyCounter();
        assertEquals(0, counter.getMostFrequent().length);
        for (int i : new int[]{3, 5, 3, 5, 7}) {
            counter.increment(i);
        }
        int[] ties = counter.getMostFrequent();
        Arrays.sort(ties);
        assertArrayEquals(new int[]{3, 5}, ties);
        counter.increment(5);
        assertArrayEquals(new int[]{5}, counter.getMostFrequent());
    }

    @Test
    public void currentDateSplitsIntoYearMonthDay() {
        String date = DateStringUtils.getCurrentDate(TimeZone.getTimeZone("UTC"));
        assertEquals(8, date.length());
        assertEquals(2020, DateStringUtils.getYear("20200507"));
        assertEquals(5, DateStringUtils.getMonth("20200507"));
        assertEquals(7, DateStringUtils.getDay("20200507"));
    }

    @Test
    public void causeIsMarkedHandledOnlyOnce() {
        HandledCause cause = new HandledCause(new IllegalStateException(), false);
        assertTrue(cause.tryMarkHandled());
        assertFalse(cause.tryMarkHandled());
        assertTrue(cause.isHandled());
        assertFalse(new HandledCause(new IllegalStateException(), true).tryMarkHandled());
    }

    @Test
    public void readerExceptionsAreSharedWithoutStackTraces() {
        assertSame(CachedException.getInstance(), CachedException.create(new Throwable()));
        assertEquals(0, StacklessSingletonException.getInstance().getStackTrace().length);
    }
}
