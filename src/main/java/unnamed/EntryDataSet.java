/*
 * Data set over EntryValue entries that returns each entry's stored value and ignores the pred
 * argument.
 */
package unnamed;

import java.util.List;

public class EntryDataSet extends BaseDataSet<EntryValue> {
    public EntryDataSet(List<Entry<EntryValue>> values) {
        super(values);
    }

    @Override
    public EntryValue getEntryValue(Entry<EntryValue> e, float pred) {
        return e.value;
    }
}
