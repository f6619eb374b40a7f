package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LiveDataObserverTest {

    @Test
    public void forwardsEachChangeWithItsTagAndObserver() {
        List<Object> seen = new ArrayList<>();
        LiveDataObserver<Integer>[] holder = new LiveDataObserver[1];
        holder[0] = new LiveDataObserver<>("mute", (key, value, observer) -> {
            seen.add(key);
            seen.add(value);
            assertSame(holder[0], observer);
        });
        holder[0].onChanged(1);
        assertEquals(List.of("mute", 1), seen);

        new LiveDataObserver<Integer>("dropped", null).onChanged(2);
        assertEquals(2, seen.size());
    }
}
