/*
 * A pipeline task over a list of EntryValue frames whose data set is an EntryDataSet built from
 * the inherited items.
 */
package unnamed;

import java.util.List;

public class ListPipelineTask extends BaseEntryValue<EntryValue, EntryValue> {

    public ListPipelineTask(List<ValueFrame<EntryValue>> list) {
        super(list);
    }

    @Override
    public EntryDataSet createDataSet() {
        return new EntryDataSet(this.items);
    }
}
