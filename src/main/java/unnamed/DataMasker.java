/*
 * Masks an email or phone string for display; text with neither '@' nor '-' comes back unchanged.
 */
package unnamed;

import android.text.TextUtils;

public class DataMasker {

  public static String mask(String value) {
    if (TextUtils.isEmpty(value) || (!value.contains("@") && !value.contains("-"))) {
      return value;
    }
    // '@' wins when both characters are present.
    if (value.contains("@")) {
      return maskEmail(value);
    } else if (value.contains("-")) {
      return maskPhone(value);
    }
    return value;
  }

  public static String maskEmail(String email) {
    if (TextUtils.isEmpty(email) || !email.contains("@")) {
      return email;
    }
    String[] array = email.split("@", -1);
    if (array[0].length() <= 3) {
      // replaceAll takes a regex, so '.' stars every character: "ab@x" becomes "**@x".
      array[0] = array[0].replaceAll(".", "*");
      return array[0] + "@" + array[1];
    }

    if (array[0].length() < 7) {
      // "abcde@x" becomes "abc**@x".
      array[0] = array[0].substring(0, 3) + array[0].substring(3).replaceAll(".", "*");
      return array[0] + "@" + array[1];
    }

    // Characters 3 to 6 are starred, e.g. "abcdefgh@x" gives "abc****h@x".
    String out = array[0].substring(0, 3) + "****" + array[0].substring(7) + "@" + array[1];

    return out;
  }

  public static String maskPhone(String phone) {
    if (TextUtils.isEmpty(phone) || !phone.contains("-")) {
      return phone;
    }
    String[] array = phone.split("-", -1);
    // A part after the dash of up to four characters is fully starred: "86-1234" gives "86-****".
    if (array[1].length() <= 4) {
      array[1] = array[1].replaceAll(".", "*");
      return array[0] + "-" + array[1];
    }

    if (array[1].length() < 7) {
      String end = array[1].substring(array[1].length() - 4);
      // Five or six characters keep only the leading ones: "86-12345" gives "86-1****".
      array[1] = array[1].substring(0, array[1].length() - end.length()) + "****";
      return array[0] + "-" + array[1];
    }

    // "86-1234567890" gives "86-123****890".
    String out = array[0] + "-" + array[1].substring(0, 3) + "****" + array[1].substring(7);

    return out;
  }
}
