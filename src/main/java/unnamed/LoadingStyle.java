/*
 * Lists three loading indicator styles; the empty constructor adds nothing beyond the implicit
 * one.
 */
package unnamed;

public enum  LoadingStyle {
    CLOCK,
    SPINNER,
    DEFAULT;
    LoadingStyle(){
    }
}
