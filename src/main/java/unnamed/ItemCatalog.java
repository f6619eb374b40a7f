/*
 * Plain data holder for a list of entries, each a key with a list of string values; the getters
 * return the stored lists themselves, so changes made through them are shared.
 */
package unnamed;

import java.util.List;

public class ItemCatalog {
    public List<CatalogItem> items;

    public List<CatalogItem> getItems() {
        return items;
    }

    static public class CatalogItem {
        public String key;
        public List<String> value;

        public List<String> getValues() {
            return value;
        }

        public String getKey() {
            return key;
        }
    }

}
