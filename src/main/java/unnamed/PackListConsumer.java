package unnamed;

import java.util.List;

/**
 * Takes the list of asset packs that a Play Core request returned.
 */
public interface PackListConsumer {
    void onListLoaded(List list);
}
