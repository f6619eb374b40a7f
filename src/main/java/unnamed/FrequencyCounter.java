package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class FrequencyCounter {

    public final Map<Integer, Integer> counts = new HashMap<>();


    /**
     * Get an array containing the most frequent items added so far.
     *
     * @return the array
     */
    public int[] getMostFrequent() {
        // An empty counter gives an empty array.
        Collection<Integer> mostFrequent = new ArrayList<>();
        // Every stored count is at least 1, so -1 makes the first entry always start the list.
        int maxCount = -1;

        for (Map.Entry<Integer, Integer> entry : counts.entrySet()) {
            // A higher count drops the earlier ties, and an equal count joins them. Ties come back
            // in HashMap iteration order, which is not fixed.
            if (entry.getValue() > maxCount) {
                mostFrequent.clear();
                maxCount = entry.getValue();
                mostFrequent.add(entry.getKey());
            } else if (entry.getValue() == maxCount) {
                mostFrequent.add(entry.getKey());
            }
        }

        return IntListUtils.toIntArray(mostFrequent);
    }

    /**
     * Increment the count for the given item.
     *
     * @param item the item to increment the count for.
     */
    public void increment(int item) {
        // A missing key counts as zero.
        Integer count = counts.get(item);
        if (count == null) {
            count = 0;
        }
        counts.put(item, count + 1);
    }

}
