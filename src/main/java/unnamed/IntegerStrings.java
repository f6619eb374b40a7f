/*
 * Checks that a string is an optional leading minus followed by at least one digit valid in the
 * radix; "", "-" and "+5" fail, and no numeric range is checked.
 */
package unnamed;

public class IntegerStrings {

  public static boolean isInteger(String s) {
    return isIntegerInRadix(s, 10);
  }

  public static boolean isIntegerInRadix(String s, int radix) {
    if(s.isEmpty()) {
      return false;
    }
    for(int i = 0; i < s.length(); i++) {
      if(i == 0 && s.charAt(i) == '-') {
        if(s.length() == 1) return false;
        else continue;
      }
      if(Character.digit(s.charAt(i),radix) < 0) return false;
    }
    return true;
  }

}
