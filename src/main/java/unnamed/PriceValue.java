/*
 * Holds fixed price constants as BigDecimal values built from doubles.
 */
package unnamed;

import java.math.BigDecimal;

public class PriceValue {
  public static final PriceValue VALUE_108 = new PriceValue(108);
  public static final PriceValue VALUE_102 = new PriceValue(102);
  public static final PriceValue VALUE_96 = new PriceValue(96);
  public static final PriceValue VALUE_90_8333 = new PriceValue(90.8333);
  public final BigDecimal value;

  public PriceValue(double price) {
    // valueOf goes through the double's string form, so 90.8333 stays exactly 90.8333 rather than
    // its full binary expansion.
    value = BigDecimal.valueOf(price);
  }

  public BigDecimal getValue() {
    return value;
  }
}
