/*
 * Mutable holder for a single string, which stays null until assigned.
 */
package unnamed;

public class TextHolder {
    public String text;
}
