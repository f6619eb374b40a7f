package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Product ids of the switches whose dps 101 and 102 report "Controlled" or "Uncontrolled" for their
 * first and second switch. The app names no such product, so the list is empty.
 */
public final class SupportedProductRegistry {
    private static final List<String> PRODUCT_IDS = Collections.emptyList();

    private SupportedProductRegistry() {
    }

    public static List<String> getProductIds() {
        return PRODUCT_IDS;
    }
}
